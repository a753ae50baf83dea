/*
 * Handles a row tap in the dialog's list: the dialog is dismissed first, and then the callback
 * gets false, a null text and the tapped position.
 */
package com.alveno.cs.util;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    final Dialog dialog;
    final DialogUtils.OnBottomItemClickListener callback;

    DialogItemClickListener(Dialog dialog, DialogUtils.OnBottomItemClickListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    @Instrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);

        // The dialog is dismissed even when callback is null.
        dialog.dismiss();
        if (callback != null) {
            // The position is the adapter index, so tapping the third row passes 2.
            callback.onDialogItemClick(false, null, position);
        }
    }
}
