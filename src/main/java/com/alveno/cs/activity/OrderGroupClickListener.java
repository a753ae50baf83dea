/*
 * Group-click listener for MyOrderActivity's expandable order list that reports each click to
 * VdsAgent and returns true, so ExpandableListView does no default expand or collapse.
 */
package com.alveno.cs.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class OrderGroupClickListener implements ExpandableListView.OnGroupClickListener {
    OrderGroupClickListener(MyOrderActivity myorderactivity) {
        activity = myorderactivity;
    }

    // consumes group clicks so groups stay expanded
    @Override
    @Instrumented
    public final boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l) {
        VdsAgent.onGroupClick(this, expandablelistview, view, i, l);
        // Passes to the tracking agent the same true result that the method returns.
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }

    final MyOrderActivity activity;
}
