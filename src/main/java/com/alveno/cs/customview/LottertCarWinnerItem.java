/*
 * A vertical block built entirely in the constructor: one date line taken from the first winner,
 * then one row per winner with three equal-width, single-line cells. The list is raw, and each
 * element is cast to LotterCarWinner.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.cs.springactivity.bean.LotterCarWinner;
import com.alveno.cs.util.CommonUtils;

import java.util.List;

/**
 * 抽车活动中奖名单中的一天: 日期一行, 每个中奖者一行(超市名/用户名, 电话, 服务站)
 */
public class LottertCarWinnerItem extends LinearLayout {

    public LottertCarWinnerItem(Context context, List winners) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        // A null or empty list leaves only the padded, empty layout with no date line.
        if (winners == null || winners.isEmpty())
            return;
        TextView dayView = new TextView(context);
        dayView.setTextColor(Color.parseColor("#333333"));
        // Only the first entry's time is shown, so every winner passed in is treated as the same
        // day.
        dayView.setText(CommonUtils.getFormatTimeMonthAndDay(((LotterCarWinner) winners.get(0)).getWinning_Time()));
        addView(dayView);
        for (Object item : winners) {
            LotterCarWinner winner = (LotterCarWinner) item;
            LinearLayout row = new LinearLayout(context);
            row.setPadding(0, padding, 0, 0);
            // Falls back to the user name when the supermarket name is null or empty.
            String name = TextUtils.isEmpty(winner.Sm_Name) ? winner.Sm_UserName : winner.Sm_Name;
            // Width 0 with weight 1 splits the row into three equal columns whatever the length of
            // the text.
            row.addView(cell(context, name), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            row.addView(cell(context, winner.Phone), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            row.addView(cell(context, winner.Ss_Name), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(row);
        }
    }

    private static TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextColor(Color.parseColor("#666666"));
        // Null fields become empty strings.
        view.setText(text == null ? "" : text);
        return view;
    }
}
