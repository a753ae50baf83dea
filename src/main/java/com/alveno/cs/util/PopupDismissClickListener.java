/*
 * Closes the held PopupWindow on click after the instrumentation hooks run; nothing is reported to
 * a callback.
 */
package com.alveno.cs.util;

import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class PopupDismissClickListener implements View.OnClickListener {
    final PopupWindow window;

    PopupDismissClickListener(PopupWindow window) {
        this.window = window;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);

        NBSEventTrace.onClickEvent(view);
        // The window must be non-null when the view is clicked.
        window.dismiss();
    }
}
