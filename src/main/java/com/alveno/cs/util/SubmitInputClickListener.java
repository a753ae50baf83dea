/*
 * Submits the dialog's trimmed input. On click, non-blank text dismisses the dialog and is passed
 * to the callback, while blank text leaves the dialog open and calls nothing.
 */
package com.alveno.cs.util;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.customview.ClearEditText;

final class SubmitInputClickListener implements View.OnClickListener {
    final ClearEditText input;
    final Dialog dialog;
    final DialogUtils.OnDialogTextClickListener callback;

    SubmitInputClickListener(ClearEditText input, Dialog dialog, DialogUtils.OnDialogTextClickListener callback) {
        this.input = input;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);

        NBSEventTrace.onClickEvent(view);
        // Because the text is trimmed before the check, input of only spaces counts as blank; "
        // abc " is sent as "abc".
        if (!TextUtils.isEmpty(input.getText().toString().trim())) {
            dialog.dismiss();
            // The callback has no null check, and the dialog is already dismissed when it runs.
            callback.onDialogClick(input.getText().toString().trim());
        }
    }
}
