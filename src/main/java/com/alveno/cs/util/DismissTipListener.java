/*
 * Each click runs the instrumentation hooks and then dismisses the held dialog; no callback is
 * involved.
 */
package com.alveno.cs.util;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class DismissTipListener implements View.OnClickListener {
    final Dialog dialog;

    DismissTipListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);

        NBSEventTrace.onClickEvent(view);
        // The dialog must be non-null by the time of the click.
        dialog.dismiss();
    }
}
