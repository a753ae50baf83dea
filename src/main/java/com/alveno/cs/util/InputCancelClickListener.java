/*
 * On click, hands the input field to the callback with false and then dismisses the dialog. With a
 * null callback the click does nothing and the dialog stays open.
 */
package com.alveno.cs.util;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.customview.ClearEditText;

final class InputCancelClickListener implements View.OnClickListener {
    final DialogUtils.OnInputDialogClickListener callback;
    final ClearEditText input;
    final Dialog dialog;

    InputCancelClickListener(DialogUtils.OnInputDialogClickListener callback, ClearEditText input, Dialog dialog) {
        this.callback = callback;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);

        NBSEventTrace.onClickEvent(view);
        if (callback != null) {
            // The field itself is passed, not its text, and the dialog is still showing during the
            // call.
            callback.onInputDialogClick(false, input);
            dialog.dismiss();
        }
    }
}
