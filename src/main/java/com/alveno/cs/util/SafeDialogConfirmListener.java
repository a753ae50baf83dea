/*
 * On click, passes true to onDialogClick and then dismisses the dialog; with no callback set, the
 * click changes nothing.
 */
package com.alveno.cs.util;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class SafeDialogConfirmListener implements View.OnClickListener {
    final DialogUtils.OnDialogConfirmListener callback;
    final Dialog dialog;

    SafeDialogConfirmListener(DialogUtils.OnDialogConfirmListener callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);

        NBSEventTrace.onClickEvent(view);
        // The guard also wraps the dismiss, so the dialog remains open when callback is null.
        if (callback != null) {
            // The callback is invoked first, while the dialog is still showing.
            callback.onDialogClick(true);
            dialog.dismiss();
        }
    }
}
