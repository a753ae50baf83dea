/*
 * Formats server date strings, numbers, image URLs and text spans for display, all as static
 * helpers. Date text arrives as "yyyy-MM-dd" with a "T" or space before the time, sometimes with
 * "/" for "-". replaceT and replaceTWithSpace normalise it before the shared SimpleDateFormat
 * fields parse it, and a parse failure becomes 0 ms or the current time instead of an exception.
 * The split-based formatters instead need the full date shape and throw on shorter input.
 */
package com.alveno.cs.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.alveno.cs.AppConstants;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class DataFormatUtils {
    /**
     * Always prints exactly two decimals and at least one integer digit, so 3 becomes "3.00".
     */
    static DecimalFormat decimalFormat = new DecimalFormat("######0.00");// 格式化设置
    /**
     * Shared by str2Date, getMillisecondsFromStringWithSS and getDelivery for full date-time text.
     */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//日期格式;

    /**
     * Day-only pattern used by getMillisecondsFromString, so any time part after the date is
     * ignored.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Drops every "/" before cutting, so "ab/cdef" gives "abcd", and input shorter than four
     * characters comes back whole.
     */
    public static String getBeforeFourText(String desc) {
        if (TextUtils.isEmpty(desc))
            return "";
        if (desc.contains("/")) {
            desc = desc.replace("/", "");
        }
        int len = desc.length() > 3 ? 4 : desc.length();
        return desc.substring(0, len);
    }

    /**
     * Empty or unparsable input yields the current time in milliseconds.
     */
    public static long str2Date(String str) {
        // Parsing through a ParsePosition returns null instead of throwing, and any trailing text
        // after the seconds, such as ".00", is ignored.
        ParsePosition pos = new ParsePosition(0);
        if (TextUtils.isEmpty(str)) {
            return System.currentTimeMillis();
        }
        Date strtodate = dateTimeFormat.parse(str, pos);
        return strtodate != null ? strtodate.getTime() : System.currentTimeMillis();
    }


    public static String getNotNullString(String var) {
        return !TextUtils.isEmpty(var) && !"null".equals(var) ? var : "";
    }

    /**
     * "2016-07-19T12:55:00.00" gives "16/07/19" plus a newline and "12:55:00" with the time, or
     * "2016/07/19/" without it. Text with no "T" is returned unchanged. The date needs three dash
     * parts and the time at least eight characters, or an index exception is thrown.
     */
    public static String getDataFromServer(String data, boolean isHaveHourMin) {
        if (TextUtils.isEmpty(data)) return "";
        if (data.contains("T")) {
            String[] split = data.split("T");
            String[] split1 = split[0].split("-");
            String year = split1[0];
            String month = split1[1];
            String day = split1[2];
            if (isHaveHourMin) {
                String hourMin = split[1].substring(0, 8);
                data = year.substring(2, 4) + "/" + month + "/" + day + "\n" + hourMin;
            } else {
                data = year + "/" + month + "/" + day + "/";
            }
        }
        return data;
    }

    /**
     * With the time, "2016-07-19 12:55:00" gives {"2016年07月", "07-19", "12:55:00"}. Without it
     * only out[0] = "2016年07月19日" is set. Input with neither "T" nor a space leaves all three
     * slots null.
     */
    public static String[] getDataFromServer_YMD(String data, boolean isHaveHourMin) {
        String[] out = new String[3];
        if (TextUtils.isEmpty(data)) return out;
        if (data.contains("T") || data.contains(" ")) {
            String[] split = data.contains("T") ? data.split("T") : data.split(" ");
            String[] split1 = split[0].split("-");
            String year = split1[0];
            String month = split1[1];
            String day = split1[2];
            if (isHaveHourMin) {
                String hourMin = split[1].substring(0, 8);
                out[0] = year.substring(0, 4) + "年" + month + "月";
                out[1] = month + "-" + day;
                out[2] = hourMin;
            } else {
                out[0] = year.substring(0, 4) + "年" + month + "月" + day + "日";
            }
        }
        return out;
    }

    /**
     * Accepts "/" or "-" date separators, so "2016/07/19 12:55" gives {"16", "07", "19"}. A date
     * without a time separator leaves every slot null.
     */
    public static String[] getData_YMD(String data) {
        String[] out = new String[3];
        if (TextUtils.isEmpty(data)) return out;
        if (data.contains("T") || data.contains(" ")) {
            String[] split = data.contains("T") ? data.split("T") : data.split(" ");
            String[] split1 = null;
            if (split[0].contains("/"))
                split1 = split[0].split("/");
            else
                split1 = split[0].split("-");
            String year = split1[0];
            String month = split1[1];
            String day = split1[2];
            out[0] = year.substring(2, 4);
            out[1] = month;
            out[2] = day;
        }
        return out;
    }

    public static String getDoubleTwo(double dou) {
        // Zero, negative and NaN inputs all print as "0.00".
        return dou > 0 ? decimalFormat.format(dou) : decimalFormat.format(0);
    }

    /**
     * Null, blank or non-numeric text is caught and becomes 0.0, never an exception.
     */
    public static Double getDouble(String dou) {
        Double value;
        try {
            value = Double.parseDouble(dou);
        } catch (Exception e) {
            value = 0.0;
        }
        return value;
    }

    /**
     * [startText, endText) must lie within content, or setSpan throws. Returns the same view so
     * calls can be chained.
     */
    public static TextView setSpannableText(TextView view, int startText, int endText, String content) {
        if (TextUtils.isEmpty(content)) {
            view.setText("");
        } else {
            Spannable textSpan = Spannable.Factory.getInstance().newSpannable(content);
            // Colours the whole text first, so the second span below overrides only the chosen
            // range.
            textSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#fc4b4e")), startText, endText, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(textSpan, TextView.BufferType.SPANNABLE);
        }

        return view;
    }

    public static String changeDataFromServer(String data) {
        if (data == null)
            return "";
        // Slot 1 holds "MM-dd" only on the with-time path. A value without "T" or space leaves it
        // null, and this returns "".
        String s = getDataFromServer_YMD(data, true)[1];
        if (s == null)
            return "";
        // "07-19" becomes "07月19日", then the leading zero is cut to give "7月19日". Only the month's
        // zero is removed.
        String result = s.replace("-", "月") + "日";
        if (result.startsWith("0")) {
            result = result.substring(1, result.length());
        }
        return result;
    }

    //返回的值0,1,2,3为当前状态对应tab的position
    public static int switchHuiGuanTab(String s1, String s2, String s3, String s4, String s5) {
        // replaceT keeps only the day part, so every comparison is at day precision. An unparsable
        // value counts as 0 ms.
        long time1 = getMillisecondsFromString(replaceT(s1));
        long enrollingBegin = getMillisecondsFromString(replaceT(s2));
        long enrollingEnd = getMillisecondsFromString(replaceT(s3));
        long showBegin = getMillisecondsFromString(replaceT(s4));
        long showEnd = getMillisecondsFromString(replaceT(s5));
        // Before enrollingEnd the result is 0, whether or not enrolment has begun. Each later
        // phase steps up by one until showEnd, after which it is 3.
        if (time1 <= enrollingBegin) {
            return 0;
        } else if (time1 < enrollingEnd) {
            return 0;
        } else if (time1 < showBegin) {
            return 1;
        } else if (time1 < showEnd) {
            return 2;
        } else
            return 3;
    }

    /**
     * Returns 0 for null, empty or unparsable text, so callers cannot tell a failure from the
     * epoch.
     */
    public static long getMillisecondsFromString(String time) {
        long l = 0;
        if (time != null && !"".equals(time)) {
            try {
                Date date = dateFormat.parse(time);
                l = date.getTime();
            } catch (ParseException e) {

            }
        }
        return l;
    }


    /**
     * Expects "yyyy-MM-dd HH:mm:ss", which is why getTwoTimeDifference passes input through
     * replaceTWithSpace first. Failures return 0.
     */
    public static long getMillisecondsFromStringWithSS(String time) {
        long l = 0;
        if (time != null && !"".equals(time)) {
            try {
                Date date = dateTimeFormat.parse(time);
                l = date.getTime();
            } catch (ParseException e) {

            }
        }
        return l;
    }

    /**
     * "2016/07/19T12:55:00" becomes "2016-07-19", the form dateFormat parses.
     */
    public static String replaceT(String time) {
        if (time == null)
            return "";
        if (time.contains("T") || time.contains(" ")) {
            time = time.contains("T") ? time.split("T")[0] : time.split(" ")[0];
        }
        if (time.contains("/"))
            time = time.replace("/", "-");
        return time;
    }

    public static String replaceTWithSpace(String time) {
        if (time == null)
            return "";
        if (time.contains("T"))
            time = time.replace("T", " ");
        // Cuts fractional seconds, so "2016-07-19T12:55:00.00" becomes "2016-07-19 12:55:00".
        if (time.contains("."))
            time = time.split("\\.")[0];

        if (time.contains("/"))
            time = time.replace("/", "-");
        return time;
    }

    /**
     * 用第二个时间减去第一个,得到时间差的秒数(字符串格式例如:"2016-07-19 12:55:00.00")
     */
    public static long getTwoTimeDifference(String time1, String time2) {
        time1 = replaceTWithSpace(time1);
        long t1 = getMillisecondsFromStringWithSS(time1);
        time2 = replaceTWithSpace(time2);
        long t2 = getMillisecondsFromStringWithSS(time2);
        // Integer division truncates toward zero, so a 1999 ms gap gives 1. A time that fails to
        // parse counts as 0 ms, and the result then measures from the epoch.
        long result = (t2 - t1) / 1000;
        return result;
    }

    /**
     * 判断字符串是否不为空
     */
    public static boolean isNotNull(String str) {
        // Whitespace-only text counts as empty here and in isNullOrEmpty.
        return !(str == null || "".equals(str.trim()));
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || "".equals(str.trim());
    }

    /**
     * 在去掉时间得到 15年1月11日
     *
     * @param originalDate 例如 2015-01-11 12:10:09
     */
    public static String getDate(String originalDate) {
        // originalDate must not be null. "2015-01-11 12:10:09" gives "15年01月11日", with leading
        // zeros kept. Anything not in the three-part date shape is returned unchanged.
        if (originalDate.contains(" ")) {
            String date = originalDate.split(" ")[0];
            if (date.contains("-")) {
                String[] s = date.split("-");
                if (s.length == 3) {
                    String year = s[0].length() == 4 ? s[0].substring(2) : s[0];
                    String result = year + "年" + s[1] + "月" + s[2] + "日";
                    return result;
                }
            }
        }
        return originalDate;
    }

    public static String getImage(String img){
        return getImage(img, 1);
    }

    public static String getImage(String img, int type) {
        // Relative paths get the host that AppConstants.getHost resolves for "sp_image".
        if (!img.startsWith("http")) {
            img = AppConstants.getHost("sp_image", "http://img.mall.example/") + img;
        }
        String subfix = "";
        // replaceAll removes every match, not only the ending, and treats the "." in the pattern
        // as a regex wildcard.
        if (img.endsWith("100_100.jpg")) {
            img = img.replaceAll("100_100.jpg", "");
        }
        if (img.endsWith("200_200.jpg")) {
            img = img.replaceAll("200_200.jpg", "");
        }
        if (img.endsWith("360_360.jpg")) {
            img = img.replaceAll("360_360.jpg", "");
        }
        // Type 1 appends the 200 size and type 2 the 360 size. Any other type leaves the URL with
        // no size suffix.
        switch (type) {
            case 1:
                subfix = "200_200.jpg";
                break;
            case 2:
                subfix = "360_360.jpg";
                break;
        }
        img = img + subfix;
        return img;
    }

    /**
     * 配送时间点
     */
    public static List getDelivery(String beginDate) {
        // Returns an empty list for empty or unparsable beginDate. Otherwise it returns eight
        // entries: the leading choice plus seven days.
        List list=new ArrayList();
        if (!TextUtils.isEmpty(beginDate)) {
            // Index 0 is empty because Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7.
            String[] dayNames = new String[] { "", "【周日】", "【周一】", "【周二】", "【周三】", "【周四】", "【周五】", "【周六】" };
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(DataFormatUtils.dateTimeFormat.parse(beginDate));

                for (int i = 0; i < 7; i++) {// 连续显示7天的时间
                    // Each entry is the month, day and weekday tag, for example "7月19" plus a
                    // bracketed tag. The month adds 1 because Calendar months start at 0.
                    list.add((calendar.get(Calendar.MONTH) + 1) + "月" + (calendar.get(Calendar.DATE)) + dayNames[calendar.get(Calendar.DAY_OF_WEEK)]);
                    calendar.add(Calendar.DATE, 1);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The leading "暂不选择" entry is added only when at least one day was produced.
            if (!list.isEmpty())
                list.add(0,"暂不选择");
            return list;
        }
        return list;
    }
}
