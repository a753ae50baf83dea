/*
 * Click listener for MyOrderActivity that reports the click to both tracking agents and then opens
 * the activity's status popup; it starts no order load itself.
 */
package com.alveno.cs.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class OrderRefreshClickListener implements android.view.View.OnClickListener {
    OrderRefreshClickListener(MyOrderActivity myorderactivity) {
        activity = myorderactivity;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        activity.showStatusPopup();
    }

    final MyOrderActivity activity;
}
