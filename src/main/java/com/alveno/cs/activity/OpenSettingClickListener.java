/*
 * A button listener for SureOrderActivity. Each click is first reported to two instrumentation
 * hooks, then CommonUtils.openSetting is called with the activity.
 */
package com.alveno.cs.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.util.CommonUtils;

final class OpenSettingClickListener implements View.OnClickListener {

    final SureOrderActivity activity;

    OpenSettingClickListener(SureOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        // VdsAgent and NBSEventTrace only record the click; the visible action is the openSetting
        // call after them.
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        CommonUtils.openSetting(activity);
    }
}
