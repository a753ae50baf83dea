/*
 * Pull-to-refresh handler for MyOrderActivity. Pulling down restarts from current orders with
 * replacement; pulling up loads more with needRefresh cleared, so the result is appended.
 */
package com.alveno.cs.activity;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class OrderPullToRefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
    OrderPullToRefreshListener(MyOrderActivity myorderactivity) {
        activity = myorderactivity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> pulltorefreshbase) {
        // The fields are reset before loadOrders runs, so the request starts at page index 0 in
        // current-order mode.
        activity.pageIndex = 0;
        activity.needRefresh = true;
        activity.isHistory = false;
        activity.loadOrders();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> pulltorefreshbase) {
        activity.loadOrders();
        activity.needRefresh = false;
    }

    final MyOrderActivity activity;
}
