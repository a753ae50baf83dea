package com.alveno.cs.activity;

import com.alveno.cs.customview.XListView;

final class CommissionGoodsListListener implements XListView.OnXListViewListener {
    final CommissionGoodsActivity activity;

    CommissionGoodsListListener(CommissionGoodsActivity commissionGoodsActivity) {
        activity = commissionGoodsActivity;
    }

    @Override
    public final void onRefresh() {
        // A refresh resets to page 1, replaces the list and requests the categories again.
        activity.pageIndex = 1;
        activity.showLoading = true;
        activity.isRefreshing = true;
        activity.loadGoods(activity.categoryId);
    }

    @Override
    public final void onLoadMore() {
        // A load-more appends to the list.
        activity.pageIndex++;
        activity.showLoading = false;
        activity.isRefreshing = false;
        activity.loadGoods(activity.categoryId);
    }
}
