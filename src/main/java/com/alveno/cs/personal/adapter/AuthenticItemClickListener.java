/*
 * Click listener for one authentication picture. It passes the click to VdsAgent and
 * NBSEventTrace, then reports its fixed row position to the adapter's listener, and does nothing
 * when no listener is set.
 */
package com.alveno.cs.personal.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class AuthenticItemClickListener implements View.OnClickListener {
    final AuthenticAdapter adapter;
    final int position;

    AuthenticItemClickListener(AuthenticAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        // The listener is read at click time, so one registered after binding still receives the
        // clicks.
        if (adapter.listener != null) {
            adapter.listener.onAuthentiClick(this.position);
        }
    }
}
