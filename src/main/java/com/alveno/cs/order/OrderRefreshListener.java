/*
 * Drives paging for the pull-to-refresh order list through the activity's shared pageIndex and
 * isRefresh fields. Pulling down restarts at page 1 and replaces the list, while pulling up
 * advances one page and appends to it. With no keyword neither direction sends a request, so each
 * one stops the refresh spinner itself.
 */
package com.alveno.cs.order;

import android.text.TextUtils;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class OrderRefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
    final OrderSearchActivity activity;

    OrderRefreshListener(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        if (!TextUtils.isEmpty(activity.searchKeyword)) {
            activity.pageIndex = 1;
            activity.isRefresh = true;
            activity.searchOrders();
        } else {
            activity.displayToast("请输入订单号");
            activity.pullToRefreshList.onRefreshComplete();
        }
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        if (TextUtils.isEmpty(activity.searchKeyword)) {
            activity.displayToast("请输入订单号");
            activity.pullToRefreshList.onRefreshComplete();
            return;
        }
        // Incremented before the request is sent; OrderSearchResponseHandler.onFailure steps it
        // back, so a failed move from page 2 to 3 returns it to 2.
        activity.pageIndex++;
        activity.isRefresh = false;
        activity.searchOrders();
    }
}
