/*
 * Turns XListView pull gestures into CollectionGoodsFragment loads. Pull-up advances pageIndex and
 * appends the next page, while pull-down reloads from the start.
 */
package com.alveno.cs.personal.fragment;

import com.alveno.cs.customview.XListView;

final class CollectionGoodsRefreshListener implements XListView.OnXListViewListener {
	final CollectionGoodsFragment fragment;

	CollectionGoodsRefreshListener(CollectionGoodsFragment collectiongoodsfragment) {
		fragment = collectiongoodsfragment;
	}

	public final void onLoadMore() {
		// The index is raised before the request is sent. CollectionGoodsResponseHandler lowers it
		// again if that page fails.
		fragment.pageIndex = 1 + fragment.pageIndex;
		fragment.loadMore(false);
	}

	public final void onRefresh() {
		// Refresh restarts from page 1 and marks the refresh pending.
		fragment.pageIndex = 1;
		fragment.pending = true;
		fragment.loadMore(true);
	}
}
