/*
 * The view-order button on SubmitSuccessActivity. After the instrumentation hooks, it opens
 * MyOrderActivity with an order state, a payway and a not-waiting-for-payment flag, and finishes
 * the success screen so that back does not return to it.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;

final class SubmitSuccessOrderClickListener implements View.OnClickListener {

    final SubmitSuccessActivity activity;

    SubmitSuccessOrderClickListener(SubmitSuccessActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        Intent intent = new Intent(activity, MyOrderActivity.class);
        // The extras are read by MyOrderActivity: order state 99, AppConstants.paywayZeroValue
        // under paywayKey, and false under isWaitForPayKey.
        intent.putExtra(MyOrderActivity.EXTRA_ORDER_STATE, 99);
        intent.putExtra(AppConstants.paywayKey, AppConstants.paywayZeroValue);
        intent.putExtra(AppConstants.isWaitForPayKey, false);
        activity.startActivity(intent);
        activity.finish();
    }
}
