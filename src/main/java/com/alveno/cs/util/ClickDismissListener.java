/*
 * Click handler for a dialog button. It reports the click to the two analytics agents, then runs
 * the supplied callback and dismisses the dialog it was built with.
 */
package com.alveno.cs.util;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class ClickDismissListener implements View.OnClickListener {

    final DialogUtils.OnClickCallback listener;
    final Dialog dialog;

    ClickDismissListener(DialogUtils.OnClickCallback listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        // With a null callback the click closes nothing, so the dialog stays open.
        if (listener != null) {
            listener.onClick();
            dialog.dismiss();
        }
    }
}
