/*
 * Pages through pre-store history: each load-more gesture advances currentPage before loadHistory
 * fetches it, and pull-to-refresh does nothing.
 */
package com.alveno.cs.personal.activity;

import com.alveno.cs.customview.XListView;

final class PreStoreLoadMoreListener implements XListView.OnXListViewListener {
	final PreStoreActivity activity;

	PreStoreLoadMoreListener(PreStoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
	
	}

	@Override
	public void onLoadMore() {
		activity.currentPage++;
		activity.loadHistory();
	}
}
