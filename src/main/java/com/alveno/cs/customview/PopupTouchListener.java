/*
 * Closes the add-to-cart popup when a touch is released above the top of its pop_layout view. It
 * returns true for every event, so it consumes all touches on the content view.
 */
package com.alveno.cs.customview;

import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.R;

final class PopupTouchListener implements View.OnTouchListener {

    final AddCartDialog addCartDialog;

    PopupTouchListener(AddCartDialog addCartDialog) {
        this.addCartDialog = addCartDialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        NBSEventTrace.onTouchEvent(v, event);

        int top = addCartDialog.contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < top) {
                addCartDialog.dismiss();
            }
        }
        return true;

    }


}
