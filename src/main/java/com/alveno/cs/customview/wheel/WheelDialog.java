/*
 * Bottom-aligned date dialog with year, month and day wheels whose ranges depend on today: years
 * run from ten years ahead down to just above minYear, and in that furthest year months and days
 * stop at today's month and day. Callers may set daysEnabled and call setDate before show();
 * onCreate then fills the lists through setYear, initMonths, setMonth and initDays, which pass
 * results through maxMonth and maxDay, and registers the Year, Month and Day listeners. Those
 * listeners write the selected and current fields back and rebuild the dependent wheels; confirm
 * passes the three selected strings to OnDateSelectListener.
 */
package com.alveno.cs.customview.wheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.R;
import com.alveno.cs.customview.wheel.adapter.WheelTextAdapter;
import com.alveno.cs.customview.wheel.views.WheelView;
import com.alveno.cs.util.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 类描述：拖轮控件
 */


public final class WheelDialog extends Dialog implements View.OnClickListener {

    private WheelView yearWheel; //年
    WheelView monthWheel; //月
    WheelView dayWheel; //日

    private View container; //一整个布局
    private TextView confirmButton; //确认按钮
    private TextView validityText; //有效期内
    Context context;
    DateWheelAdapter yearAdapter; //年adapter
    DateWheelAdapter monthAdapter; //月adapter
    DateWheelAdapter dayAdapter; //日adapter

    /**
     * Month count for the selected year, written by setDate and setYear and read by initMonths:
     * today's month number for the year getYear()+10, otherwise 12.
     */
    int maxMonth;  //选中年月总数
    /**
     * Day count for the selected month, written only by calDays, which setDate and setMonth call
     * only while daysEnabled is true.
     */
    int maxDay;

    private ArrayList<String> yearItems = new ArrayList<>();  //保存年份
    ArrayList<String> monthItems = new ArrayList<>(); //保存月份
    ArrayList<String> dayItems = new ArrayList<>(); //保存日

    String selectedYear; //选中的年
    String selectedMonth; //选中的月
    String selectedDay; //选中的日

    /**
     * Sources of the initial wheel positions in onCreate; currentYear is also updated by
     * YearChangeListener and read by setMonth for calDays.
     */
    int currentYear = getYear();  //当前年，默认选中
    private int currentMonth = 1;
    private int currentDay = 1;

    int selectedTextSize = 20;
    int normalTextSize = 15;
    //设置显示的条数
    int visibleItems = 7;

    private boolean dateSet = false;  //存放日期的pojo是否有数据
    private int minYear = 1950; //默认添加1950年后的值,有需求不一样，可修改

    /**
     * Must be true before setDate or show() for maxDay to be computed; when false the day list is
     * built from maxDay as it stands, 0 by default.
     */
    public boolean daysEnabled = false; // enable date days?

    public WheelDialog(Context context, int minYear) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.minYear = minYear;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_date);

        this.yearWheel = (WheelView) findViewById(R.id.wv_birth_year);
        monthWheel = (WheelView) findViewById(R.id.wv_birth_month);
        dayWheel = (WheelView) findViewById(R.id.wv_birth_day);

        container = findViewById(R.id.ly_myinfo_changebirth);
        confirmButton = (TextView) findViewById(R.id.btn_myinfo_sure);
        validityText = (TextView) findViewById(R.id.btn_myinfo_cancel);

        container.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        validityText.setOnClickListener(this);

        if(!dateSet) {
            initData();
        }

        // Order matters: setYear sets maxMonth before initMonths, and setMonth, through calDays,
        // sets maxDay before initDays.
        initYears();
        // setYear returns the index counting down from getYear()+10: that year is index 0 and
        // getYear()+8 is index 2.
        yearAdapter = new DateWheelAdapter(context, yearItems, setYear(currentYear), selectedTextSize, normalTextSize  );
        yearWheel.setVisibleItems(this.visibleItems);
        yearWheel.setViewAdapter(yearAdapter);

        yearWheel.setCurrentItem(setYear(currentYear));
        // set months count according to selected item
        initMonths(maxMonth);
        monthAdapter = new DateWheelAdapter(context, monthItems, setMonth(currentMonth), selectedTextSize, normalTextSize );
        monthWheel.setVisibleItems(this.visibleItems);
        monthWheel.setViewAdapter(monthAdapter);
        // setMonth clamps: month 1 gives index 0, and any month outside 1 to maxMonth - 1 gives
        // maxMonth - 1.
        monthWheel.setCurrentItem(setMonth(currentMonth));
        // set days
        initDays(maxDay);
        dayAdapter = new DateWheelAdapter(context, dayItems, currentDay - 1, selectedTextSize, normalTextSize  );
        dayWheel.setVisibleItems(this.visibleItems);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(currentDay - 1);

        // Listeners are attached after the initial setCurrentItem calls, so the setup above cannot
        // trigger them.
        yearWheel.addChangingListener(new YearChangeListener(this));
        yearWheel.addScrollingListener(new YearScrollListener(this));
        monthWheel.addChangingListener(new MonthChangeListener(this));
        monthWheel.addScrollingListener(new MonthScrollListener(this));
        dayWheel.addChangingListener(new DayChangeListener(this));
        dayWheel.addScrollingListener(new DayScrollListener(this));

        // 将对话框显示在底部，占一整行
        final Window aWindow = getWindow();
        aWindow.setGravity(Gravity.BOTTOM);
        // 设置显示宽度
        WindowManager.LayoutParams wlp = aWindow.getAttributes();
        wlp.width = CommonUtils.getWidth(context);
        // 设置显示窗口
        aWindow.setAttributes(wlp);
        aWindow.setWindowAnimations(R.style.bottomdialogstyle);

        setValidity();
    }


    /**
     * initialize Years.year can add
     *
     */
    public void initYears(){
        // Counts down from ten years ahead and stops before minYear, so with minYear 1950 the last
        // entry is 1951; entries are appended without clearing yearItems.
        int year = getYear()+10;
        while(year > minYear){
            yearItems.add(String.valueOf(year));
            year--;
        }
    }

    /**
     * initialize months
     *
     */
    public void initMonths(int maxMonth){
        // Cleared first so repeated calls from YearChangeListener do not accumulate; maxMonth 4
        // gives "1" to "4", and 0 or less leaves the list empty.
        monthItems.clear();
        int month = 1;
        while(month <= maxMonth){
            monthItems.add(String.valueOf(month));
            ++month;
        }
    }

    /**
     * initialize Days
     *
     */
    public void initDays(int maxDay){
        // Same pattern as initMonths: maxDay 30 gives "1" to "30", and 0 gives an empty list.
        dayItems.clear();
        int day = 1;
        while(day <= maxDay){
            dayItems.add(String.valueOf(day));
            ++day;
        }

    }

    /**
     * 点击事件回调
     */
    public interface OnDateSelectListener {
        void onClick(String sYear, String sMonth, String sDay);
    }

    private OnDateSelectListener listener;

    public void setOnButtonClickListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);

        // Only confirm notifies; clicks on the container or the validity text fall through to
        // dismiss.
        if (v == confirmButton) {
            if (null != listener) {
                listener.onClick(selectedYear, selectedMonth, selectedDay);
            }
        } else {
            dismiss();
        }
        dismiss();
    }

    /**
     * Forwards a starting index (current) to WheelTextAdapter; item text is read from the list the
     * dialog passed in, so refilling monthItems or dayItems in place changes what it returns.
     */
    final class DateWheelAdapter extends WheelTextAdapter {

        ArrayList<String> items;

        protected DateWheelAdapter(Context context, ArrayList<String> items, int current, int textviewSize, int normalTextsize) {
            super(context, current, textviewSize, normalTextsize );
            this.items = items;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) { //得到文字
            return items.get(index) + "";
        }
    }

    //改变选中项文字样式
    public void setTextviewSize(String curriteItemText, DateWheelAdapter adapter) {
        // Highlights the views from getTestViews whose text equals curriteItemText with
        // selectedTextSize in 0x333333 and greys all others with normalTextSize in 0xcccccc; every
        // view with matching text is highlighted.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString();
            if (curriteItemText.equals(currentText)) {
                textvew.setTextSize(selectedTextSize);
                textvew.setTextColor(Color.argb(0xff, 0x33, 0x33, 0x33));
            } else {
                textvew.setTextSize(normalTextSize);
                textvew.setTextColor(Color.argb(0xff, 0xcc, 0xcc, 0xcc));
            }
        }
    }

    //年份、月份、日期，均有Calendar这个类给我们返回数值
    public int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH)+1; //Calendar月份排序从0-11，所以要加1
    }

    public int getDay() {
        return Calendar.getInstance().get(Calendar.DATE);
    }

    /**
     * Starts at the last offered year with today's month and day, then points the month and day
     * wheels, and the selected month and day, at their first entries.
     */
    public void initData() {

        // Seeds the furthest offered year with today's month and day so setDate sets maxMonth to
        // today's month and, with daysEnabled, maxDay to match.
        setDate(getYear()+10, getMonth(), getDay());
        // Reset after setDate so the wheels start on month 1 and day 1; selectedYear keeps the
        // value setDate stored.
        currentDay = 1;
        currentMonth = 1;
        selectedMonth = currentMonth + "";
        selectedDay = currentDay + "";
    }

    /**
     * Stores the date both as selected strings and as current ints, marks dateSet so onCreate
     * skips initData, and derives maxMonth: getYear()+10 gives getMonth(), any other year 12.
     */
    public void setDate( int nYear, int nMonth, int nDay) {
        selectedYear = nYear + "";
        selectedMonth = nMonth + "";
        selectedDay = nDay + "";
        dateSet = true;
        currentYear = nYear;
        currentMonth = nMonth;
        currentDay = nDay;

        if(nYear == (getYear() + 10)){
            maxMonth = getMonth();
        }else{
            maxMonth = 12;
        }

        if(daysEnabled){
            calDays(nYear, nMonth);
        }
    }

    /**
     * Sets maxMonth as a side effect, then returns the index: the loop walks from getYear()+10
     * down to minYear+1 and returns how many years it passed; a year outside that range returns
     * the list size, one past the last index.
     */
    public int setYear(int nYear) {
        int year_index = 0;
        if(nYear != (getYear()+10)){
            maxMonth = 12;
        }else{
            maxMonth = getMonth();
        }
        for (int i = (getYear()+10); i > this.minYear; i--) {
            if (i == nYear) {
                return year_index;
            }
            year_index++;
        }
        return year_index;
    }

    /**
     * maxMonth must already be set by setYear or setDate. Recomputes maxDay through calDays when
     * daysEnabled, then returns nMonth - 1 for 1 <= nMonth < maxMonth and maxMonth - 1 otherwise;
     * maxMonth 5 with nMonth 7 gives 4.
     */
    public int setMonth(int nMonth) {
        int month_index = 0;
        if(daysEnabled){
            calDays(currentYear, nMonth);
        }

        for (int i = 1; i < maxMonth; i++) {
            if (nMonth == i) {
                return month_index;
            }
            month_index++;
        }
        return month_index;
    }


    /**
     * Sets maxDay from the month's length, using the Gregorian February rule (29 when divisible by
     * 4 but not by 100, or by 400); a month outside 1 to 12 leaves maxDay unchanged.
     */
    public void calDays(int year, int month){
        boolean isLeapyear = false; //是否为闰年

        //判断大月份
        for (int i=1; i <= 12; i++){
            switch(month){
                case 1: case 3: case 5: case 7: case 8: case 10: case 12:
                    maxDay = 31;

                    break;
                case 4: case 6: case 9: case 11:
                    maxDay = 30;
                    break;
                case 2:
                    isLeapyear = ( year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
                    if(isLeapyear){
                        maxDay = 29;
                    }else{
                        maxDay = 28;
                    }
            }
        }
        // Caps the day count at today's day of the month for today's month in the furthest offered
        // year.
        if(year == (getYear()+10) && month == getMonth()){
            maxDay = getDay();
        }

    }

    /**
     * Shows year and month only, so day changes do not alter this text.
     */
    public void setValidity() {
        validityText.setText("有效期至:"+selectedYear + "年" +  selectedMonth + "月");
    }
}
