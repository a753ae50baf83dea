/*
 * Handles paging for VipActivity's XListView, reloading goods with the current categoryId and
 * isAll filter.
 */
package com.alveno.cs.activity;

import com.alveno.cs.customview.XListView;
import com.alveno.cs.util.CommonUtils;

final class VipListViewListener implements XListView.OnXListViewListener {
    final VipActivity activity;

    VipListViewListener(VipActivity vipactivity) {
        activity = vipactivity;
    }

    @Override
    public final void onRefresh() {
        // Pull-to-refresh restarts at page 1, shows a loading dialog and sets refreshing to true
        // before loading.
        activity.pageIndex = 1;
        CommonUtils.showDialogForLoading(activity, "正在加载...", false);
        activity.refreshing = true;
        activity.loadGoods(true, activity.categoryId, activity.isAll);
    }

    @Override
    public final void onLoadMore() {
        // Load-more increments pageIndex before loading, for example from 2 to 3, and calls
        // loadGoods with false and refreshing set to false.
        activity.pageIndex++;
        activity.refreshing = false;
        activity.loadGoods(false, activity.categoryId, activity.isAll);
    }
}
