/*
 * Rebuilds the month wheel when WheelDialog's year changes: it records the year as both text and
 * int, lets setYear recompute maxMonth, refills monthItems, installs a new month adapter at index
 * 0 and refreshes the validity text.
 */
package com.alveno.cs.customview.wheel;

import com.alveno.cs.customview.wheel.views.OnWheelChangedListener;
import com.alveno.cs.customview.wheel.views.WheelView;

final class YearChangeListener implements OnWheelChangedListener {
    final WheelDialog dialog;

    YearChangeListener(WheelDialog dialog1) {
        dialog = dialog1;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        String currentText = (String) dialog.yearAdapter.getItemText(wheel.getCurrentItem());
        dialog.selectedYear = currentText;

        dialog.setTextviewSize(currentText, dialog.yearAdapter);
        dialog.currentYear = Integer.parseInt(currentText);

        // The returned index is unused; the call is made for maxMonth, which initMonths reads
        // next.
        dialog.setYear(dialog.currentYear);
        dialog.initMonths(dialog.maxMonth);
        dialog.monthAdapter = dialog.new DateWheelAdapter(dialog.context, dialog.monthItems, 0, dialog.selectedTextSize, dialog.normalTextSize);
        dialog.monthWheel.setVisibleItems(dialog.visibleItems);
        dialog.monthWheel.setViewAdapter(dialog.monthAdapter);
        dialog.monthWheel.setCurrentItem(0);

        dialog.setValidity();
    }
}
