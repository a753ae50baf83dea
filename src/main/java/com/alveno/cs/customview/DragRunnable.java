/*
 * Moves a DragView by setting new left and top margins on its RelativeLayout.LayoutParams, and
 * records its current height and width via setDHeight/setDWidth before the relayout.
 */
package com.alveno.cs.customview;

import android.widget.RelativeLayout;

final class DragRunnable implements Runnable {

    final DragView dv;
    final int leftMargin;
    final int topMargin;

    DragRunnable(DragView dv, int leftMargin, int topMargin) {
        this.dv = dv;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dv.getLayoutParams();

        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        dv.setDHeight(dv.getHeight());
        dv.setDWidth(dv.getWidth());
        dv.setLayoutParams(layoutParams);
    }

}
