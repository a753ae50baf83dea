/*
 * Closes AddToCartDialog when a touch is released above the top of its pop_layout view, that is,
 * in the area over the panel.
 */
package com.alveno.cs.customview;

import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.R;

final class DismissOnTouchListener implements View.OnTouchListener {
    final AddToCartDialog dialog;

    DismissOnTouchListener(AddToCartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        NBSEventTrace.onTouchEvent(v, event);
        int top = dialog.contentView.findViewById(R.id.pop_layout)
                .getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < top) {
                dialog.dismiss();
            }
        }
        // Consumes every event on the content view, including touches over the panel itself.
        return true;
    }

}
