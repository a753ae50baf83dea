/*
 * Turns XListView pull gestures into OrderWinnerFragment loads: a pull-down restarts at page 1 as
 * a refresh, and a pull-up advances the page and appends.
 */
package com.alveno.cs.springactivity.fragment;

import com.alveno.cs.customview.XListView;

final class OrderWinnerPullListener implements XListView.OnXListViewListener {
    final OrderWinnerFragment fragment;

    OrderWinnerPullListener(OrderWinnerFragment orderWinnerFragment) {
        fragment = orderWinnerFragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageIndex = 1;
        fragment.refreshed = true;
        fragment.isRefresh = true;
        fragment.loadData(true);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; OrderWinnerResponseHandler calls rollbackPageIndex when
        // that request fails.
        fragment.pageIndex++;
        fragment.isRefresh = false;
        fragment.loadData(false);
    }
}
