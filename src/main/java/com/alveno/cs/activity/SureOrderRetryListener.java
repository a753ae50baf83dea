/*
 * Handles the retry tap on the confirm-order timeout screen. It reloads the order data only when
 * no load is running, and it flips isLoading on every tap.
 */
package com.alveno.cs.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class SureOrderRetryListener implements View.OnClickListener {
    final SureOrderHandler parent;

    SureOrderRetryListener(SureOrderHandler sureorderhandler) {
        parent = sureorderhandler;
    }

    @Override
    @Instrumented
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        // Example: when isLoading is false, loadOrderData runs and isLoading becomes true. A
        // second tap before the reply arrives only sets isLoading back to false without loading.
        // SureOrderHandler.onSuccess also resets it to false.
        if (!parent.activity.isLoading)
        {
            parent.activity.loadOrderData();
        }
        parent.activity.isLoading = !parent.activity.isLoading;
    }
}
