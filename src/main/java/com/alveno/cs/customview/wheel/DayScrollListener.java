/*
 * Re-applies the selected-item styling to the day wheel once a scroll settles, using the text of
 * the wheel's current item; starting a scroll does nothing and no selection state changes.
 */
package com.alveno.cs.customview.wheel;

import com.alveno.cs.customview.wheel.views.OnWheelScrollListener;
import com.alveno.cs.customview.wheel.views.WheelView;

final class DayScrollListener implements OnWheelScrollListener {
    final WheelDialog dialog;

    DayScrollListener(WheelDialog dialog1) {
        dialog = dialog1;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        String selectedText = (String) dialog.dayAdapter.getItemText(wheel.getCurrentItem());
        dialog.setTextviewSize(selectedText, dialog.dayAdapter);
    }
}
