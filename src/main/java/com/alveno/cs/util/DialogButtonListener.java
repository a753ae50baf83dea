/*
 * Click handler for a dialog button. It reports the click to both analytics agents, then tells the
 * confirm listener the button was pressed, passing false, and dismisses the dialog.
 */
package com.alveno.cs.util;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class DialogButtonListener implements View.OnClickListener {

    final DialogUtils.OnDialogConfirmListener listener;
    final Dialog dialog;

    DialogButtonListener(DialogUtils.OnDialogConfirmListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        // A null listener leaves the dialog showing; when present, the callback runs before
        // dismiss.
        if (listener != null) {
            listener.onDialogClick(false);
            dialog.dismiss();
        }
    }
}
