/*
 * Forwards a click to the EmptyLayout's layoutClickListener only while clickEnabled is set and a
 * listener exists; otherwise the click is dropped.
 */
package com.alveno.cs.customview;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class EmptyClickListener implements View.OnClickListener {

    final EmptyLayout el;

    EmptyClickListener(EmptyLayout el) {
        this.el = el;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);

        if (el.clickEnabled && el.layoutClickListener != null) {
            el.layoutClickListener.onClick(v);
        }
    }
}
