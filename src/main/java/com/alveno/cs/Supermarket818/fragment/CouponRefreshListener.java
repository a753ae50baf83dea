/*
 * Turns XListView pull gestures into paged loads on the coupon fragment: refresh restarts at page
 * 1 and replaces the list, while load-more requests the next page and appends to it.
 */
package com.alveno.cs.Supermarket818.fragment;

import com.alveno.cs.customview.XListView;

final class CouponRefreshListener implements XListView.OnXListViewListener {
    final PreStore818_CouponFragment fragment;

    CouponRefreshListener(PreStore818_CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.pageIndex = 1;
        fragment.pullRefreshing = true;
        fragment.canLoadMore = true;

        // Passing true tells CouponResponseHandler to clear coupons before adding the returned
        // page.
        fragment.loadData(true);
    }

    @Override
    public final void onLoadMore() {
        fragment.pageIndex += 1;
        fragment.canLoadMore = false;
        fragment.loadData(false);
    }
}
