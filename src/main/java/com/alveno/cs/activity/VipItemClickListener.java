/*
 * Reports item clicks in VipActivity's list to VdsAgent and does nothing else. A tap causes no
 * navigation and no change to the activity's state.
 */
package com.alveno.cs.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class VipItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final VipActivity activity;

    VipItemClickListener(VipActivity vipactivity) {
        activity = vipactivity;
    }

    @Override
    @Instrumented
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        VdsAgent.onItemClick(this, adapterview, view, i, l);
    }
}
