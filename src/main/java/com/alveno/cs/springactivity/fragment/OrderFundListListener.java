/*
 * Turns XListView gestures into paging for OrderFundFragment. A refresh restarts at page 1 and
 * loads with clearing; a load-more advances one page and loads without clearing.
 */
package com.alveno.cs.springactivity.fragment;

import com.alveno.cs.customview.XListView;

final class OrderFundListListener implements XListView.OnXListViewListener {

	final OrderFundFragment fragment;
	OrderFundListListener(OrderFundFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onRefresh() {
		// The flags are set before loadData so that code running during or after the request sees
		// them.
		fragment.pageIndex =1;
		fragment.refreshed=true;
		fragment.isRefresh=true;
		fragment.loadData(true);

	}
	@Override
	public void onLoadMore() {
		// Advanced before loading; if the device is offline, loadData rolls it back.
		fragment.pageIndex++;
		fragment.isRefresh=false;
		fragment.loadData(false);
	}
}
