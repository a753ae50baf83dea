/*
 * Maps XListView gestures onto the red-package fragment's paging: refresh goes back to page 1 and
 * replaces the list, while load-more bumps pageIndex and appends. A failed load-more is undone by
 * revertPageIndex.
 */
package com.alveno.cs.Supermarket818.fragment;

import com.alveno.cs.customview.XListView;

final class RedPackageRefreshListener implements XListView.OnXListViewListener {
    final Prestore818_redPackageFragment fragment;

    RedPackageRefreshListener(Prestore818_redPackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.pageIndex = 1;
        fragment.pullRefreshing = true;
        fragment.isRefresh = true;

        fragment.loadData(true);
    }

    @Override
    public final void onLoadMore() {
        fragment.pageIndex++;
        fragment.isRefresh = false;
        fragment.loadData(false);
    }
}
