/*
 * The home button on SubmitSuccessActivity. After reporting the click to two instrumentation
 * hooks, it finishes any MainActivity found by class name, starts a new MainActivity, and finishes
 * the success screen so that back does not return to it.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class SubmitSuccessHomeClickListener implements View.OnClickListener {

    final SubmitSuccessActivity activity;

    SubmitSuccessHomeClickListener(SubmitSuccessActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        activity.finishActivity("com.alveno.cs.activity.MainActivity");
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
