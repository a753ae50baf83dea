/*
 * Reports a click that carries no list row: the callback receives true, an empty string and -1 in
 * place of a row's text and position.
 */
package com.alveno.cs.util;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class DialogItemDefaultClickListener implements View.OnClickListener {
    final DialogUtils.OnBottomItemClickListener callback;

    DialogItemDefaultClickListener(DialogUtils.OnBottomItemClickListener callback) {
        this.callback = callback;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);

        NBSEventTrace.onClickEvent(view);
        // A null callback turns the click into a no-op; this listener holds no dialog, so nothing
        // is dismissed here.
        if (callback != null) {
            callback.onDialogItemClick(true, "", -1);
        }
    }
}
