/*
 * Consumes every group tap in the order list after passing it to VdsAgent, so groups never
 * collapse or expand on tap; the response handler expands all of them after each load.
 */
package com.alveno.cs.order;

import android.view.View;
import android.widget.ExpandableListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class OrderGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final OrderSearchActivity activity;

    OrderGroupClickListener(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        VdsAgent.onGroupClick(this, expandableListView, view, i, l);
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }
}
