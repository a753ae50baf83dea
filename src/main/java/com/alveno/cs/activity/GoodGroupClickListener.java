package com.alveno.cs.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Consumes group clicks in SureOrderGoodListActivity's expandable list, so tapping a group never
 * expands or collapses it. The click is only reported to VdsAgent.
 */
final class GoodGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final SureOrderGoodListActivity activity;

    GoodGroupClickListener(SureOrderGoodListActivity sureordergoodlistactivity) {
        activity = sureordergoodlistactivity;
    }

    @Override
    @Instrumented
    public final boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l) {
        VdsAgent.onGroupClick(this, expandablelistview, view, i, l);
        VdsAgent.handleClickResult(new Boolean(true));
        // Returning true tells ExpandableListView that the click was handled, which suppresses its
        // default expand and collapse toggle.
        return true;
    }
}
