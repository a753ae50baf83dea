/*
 * Keeps the WheelDialog day selection in step with the day wheel: on each change it reads the
 * current item's text, restyles the visible day views and stores that text as selectedDay.
 */
package com.alveno.cs.customview.wheel;

import com.alveno.cs.customview.wheel.views.OnWheelChangedListener;
import com.alveno.cs.customview.wheel.views.WheelView;

final class DayChangeListener implements OnWheelChangedListener {
    final WheelDialog dialog;

    DayChangeListener(WheelDialog dialog1) {
        dialog = dialog1;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        String currentText = (String) dialog.dayAdapter.getItemText(wheel.getCurrentItem());
        dialog.setTextviewSize(currentText, dialog.dayAdapter);
        dialog.selectedDay = currentText;
    }
}
