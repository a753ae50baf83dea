/*
 * Turns XListView pull gestures into CollectionSupplierFragment loads. Pull-up advances pageIndex
 * and appends the next page, while pull-down reloads from the start.
 */
package com.alveno.cs.personal.fragment;

import com.alveno.cs.customview.XListView;

final class CollectionSupplierRefreshListener implements XListView.OnXListViewListener {
	final CollectionSupplierFragment fragment;

	CollectionSupplierRefreshListener(CollectionSupplierFragment collectionsupplierfragment) {
		fragment = collectionsupplierfragment;
	}

	@Override
	public final void onLoadMore() {
		// The index is raised before the request is sent. CollectionSupplierResponseHandler lowers
		// it again if that page fails.
		fragment.pageIndex = 1 + fragment.pageIndex;
		fragment.loadData(false);
		
	}

	@Override
	public final void onRefresh() {
		// Refresh restarts from page 1 and marks the refresh pending.
		fragment.pageIndex = 1;
		fragment.pending = true;
		fragment.loadData(true);
	}
	
}
