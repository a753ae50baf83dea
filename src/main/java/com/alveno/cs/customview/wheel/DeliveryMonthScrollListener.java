/*
 * Restyles the picker's month views when a scroll on the month wheel finishes, highlighting the
 * views whose text equals the current item; selectedMonth and the title are left to the change
 * listener.
 */
package com.alveno.cs.customview.wheel;

import com.alveno.cs.customview.wheel.views.OnWheelScrollListener;
import com.alveno.cs.customview.wheel.views.WheelView;

final class DeliveryMonthScrollListener implements OnWheelScrollListener {

    final WheelDatePickerDialog dialog;

    DeliveryMonthScrollListener(WheelDatePickerDialog wheelDatePickerDialog) {
        dialog = wheelDatePickerDialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        String currentItemText = (String) dialog.monthAdapter.getItemText(wheel.getCurrentItem());
        dialog.setTextviewSize(currentItemText, dialog.monthAdapter);
    }
}
