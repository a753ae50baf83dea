/*
 * Rebuilds the day wheel whenever WheelDialog's month changes: it records and highlights the
 * month, recomputes the month's length, refills dayItems, installs a fresh day adapter at index 0
 * and refreshes the validity text.
 */
package com.alveno.cs.customview.wheel;

import com.alveno.cs.customview.wheel.views.OnWheelChangedListener;
import com.alveno.cs.customview.wheel.views.WheelView;

final class MonthChangeListener implements OnWheelChangedListener {
    final WheelDialog dialog;

    MonthChangeListener(WheelDialog dialog1) {
        dialog = dialog1;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        String currentText = (String) dialog.monthAdapter.getItemText(wheel.getCurrentItem());
        dialog.selectedMonth = currentText;
        dialog.setTextviewSize(currentText, dialog.monthAdapter);
        // Called only for its side effect: with daysEnabled it runs calDays and sets maxDay;
        // otherwise maxDay keeps its old value.
        dialog.setMonth(Integer.parseInt(currentText));
        dialog.initDays(dialog.maxDay);
        dialog.dayAdapter = dialog.new DateWheelAdapter(dialog.context, dialog.dayItems, 0, dialog.selectedTextSize, dialog.normalTextSize);
        dialog.dayWheel.setVisibleItems(dialog.visibleItems);
        dialog.dayWheel.setViewAdapter(dialog.dayAdapter);
        dialog.dayWheel.setCurrentItem(0);

        dialog.setValidity();
    }
}
