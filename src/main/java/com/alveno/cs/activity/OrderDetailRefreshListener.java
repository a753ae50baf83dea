/*
 * Pull-to-refresh listener for the order detail list. Pulling down marks the activity as
 * refreshing and reloads the main order, while pulling up does nothing.
 */
package com.alveno.cs.activity;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class OrderDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
	final OrderDetailActivity orderDetailActivity;

	OrderDetailRefreshListener(OrderDetailActivity orderDetailActivity) {
		this.orderDetailActivity = orderDetailActivity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ExpandableListView> refreshView) {
		// The refreshing state is set before the reload request starts.
		OrderDetailActivity.setRefreshing(orderDetailActivity);
		this.orderDetailActivity.loadMainOrder();
	}

	/**
	 * Pull-up has no action, as the detail list has nothing further to load.
	 */
	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ExpandableListView> refreshView) {
	}
}
