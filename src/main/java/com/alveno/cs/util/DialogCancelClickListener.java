/*
 * On click, runs the instrumentation hooks, reports a cancel by calling onDialogClick(false), and
 * then dismisses the dialog.
 */
package com.alveno.cs.util;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class DialogCancelClickListener implements View.OnClickListener {
    final DialogUtils.OnDialogConfirmListener callback;
    final Dialog dialog;

    DialogCancelClickListener(DialogUtils.OnDialogConfirmListener callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);

        NBSEventTrace.onClickEvent(view);
        // The callback runs while the dialog is still showing. Unlike the Safe variants there is
        // no null check, so callback must be set.
        callback.onDialogClick(false);
        dialog.dismiss();
    }
}
