/*
 * Reacts to a new year on WheelDatePickerDialog: it stores and highlights the year text, moves the
 * month wheel back to its first entry, and refreshes the title.
 */
package com.alveno.cs.customview.wheel;

import com.alveno.cs.customview.wheel.views.OnWheelChangedListener;
import com.alveno.cs.customview.wheel.views.WheelView;

final class DeliveryYearChangeListener implements OnWheelChangedListener {

    final WheelDatePickerDialog dialog;

    DeliveryYearChangeListener(WheelDatePickerDialog wheelDatePickerDialog) {
        dialog = wheelDatePickerDialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        dialog.selectedYear = (String) dialog.yearAdapter.getItemText(wheel.getCurrentItem());
        dialog.setTextviewSize(dialog.selectedYear, dialog.yearAdapter);
        // The month list is kept as it is; only the wheel position returns to index 0.
        dialog.monthWheel.setCurrentItem(0);
        dialog.updateTitle();
    }
}
