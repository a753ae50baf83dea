/*
 * When scrolling of the month wheel stops, highlights the month views whose text equals the
 * current item and greys the rest; selection, day list and validity text stay as the change
 * listener left them.
 */
package com.alveno.cs.customview.wheel;

import com.alveno.cs.customview.wheel.views.OnWheelScrollListener;
import com.alveno.cs.customview.wheel.views.WheelView;

final class MonthScrollListener implements OnWheelScrollListener {
    final WheelDialog dialog;

    MonthScrollListener(WheelDialog dialog1) {
        dialog = dialog1;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        String selectedText = (String) dialog.monthAdapter.getItemText(wheel.getCurrentItem());
        dialog.setTextviewSize(selectedText, dialog.monthAdapter);
    }
}
