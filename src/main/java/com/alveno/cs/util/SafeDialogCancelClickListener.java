/*
 * Reports a cancel through onDialogClick(false) and then dismisses the dialog. Both steps are
 * skipped for a null callback, which leaves the dialog open.
 */
package com.alveno.cs.util;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class SafeDialogCancelClickListener implements View.OnClickListener {
    final DialogUtils.OnDialogConfirmListener callback;
    final Dialog dialog;

    SafeDialogCancelClickListener(DialogUtils.OnDialogConfirmListener callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);

        NBSEventTrace.onClickEvent(view);
        // Because the null check also guards the dismiss, this button cannot close the dialog
        // without a callback.
        if (callback != null) {
            // The callback runs first, so it sees the dialog still showing.
            callback.onDialogClick(false);
            dialog.dismiss();
        }
    }
}
