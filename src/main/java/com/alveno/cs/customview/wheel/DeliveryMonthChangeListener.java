/*
 * Tracks the month wheel of WheelDatePickerDialog: each change stores the current item's text as
 * selectedMonth, restyles the visible month views, then rebuilds the title from year and month.
 */
package com.alveno.cs.customview.wheel;

import com.alveno.cs.customview.wheel.views.OnWheelChangedListener;
import com.alveno.cs.customview.wheel.views.WheelView;

final class DeliveryMonthChangeListener implements OnWheelChangedListener {

    final WheelDatePickerDialog dialog;

    DeliveryMonthChangeListener(WheelDatePickerDialog wheelDatePickerDialog) {
        dialog = wheelDatePickerDialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        dialog.selectedMonth = (String) dialog.monthAdapter.getItemText(wheel.getCurrentItem());
        dialog.setTextviewSize(dialog.selectedMonth, dialog.monthAdapter);
        dialog.updateTitle();
    }
}
