/*
 * Drives DailyShopActivity paging from the XListView: pull-to-refresh reloads page 1 with the
 * loading dialog, and load-more requests the next page silently for appending.
 */
package com.alveno.cs.homefragment.activity;

import com.alveno.cs.customview.XListView;

final class DailyShopRefreshListener implements XListView.OnXListViewListener {
    final DailyShopActivity activity;

    DailyShopRefreshListener(DailyShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.needRefresh = true;
        activity.showLoading = true;
        activity.loadGoods(true, activity.categoryId);
    }

    @Override
    public void onLoadMore() {
        // The page is bumped before the request; DailyGoodsResponseHandler steps it back if the
        // page fails.
        activity.pageIndex += 1;
        activity.showLoading = false;
        activity.loadGoods(false, activity.categoryId);
    }
}
