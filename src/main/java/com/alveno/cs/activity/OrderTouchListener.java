/*
 * Touch listener for MyOrderActivity that only reports each touch to NBSEventTrace and returns
 * false, so the view's normal touch handling still runs.
 */
package com.alveno.cs.activity;

import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class OrderTouchListener implements android.view.View.OnTouchListener {
    OrderTouchListener(MyOrderActivity myorderactivity) {
        activity = myorderactivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        NBSEventTrace.onTouchEvent(view, motionevent);
        return false;
    }

    final MyOrderActivity activity;
}
