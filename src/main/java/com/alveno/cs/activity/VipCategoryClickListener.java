/*
 * Switches VipActivity to the tapped category. It highlights the category in the adapter, stores
 * its id, resets paging to page 1 and reloads the goods as a refresh.
 */
package com.alveno.cs.activity;

import android.view.View;

import com.alveno.cs.adapter.FirstCatalogueAdapter;
import com.alveno.cs.entity.VipGoodsCate;

final class VipCategoryClickListener implements FirstCatalogueAdapter.OnCatalogueClickListener {
    final VipActivity activity;

    VipCategoryClickListener(VipActivity vipactivity) {
        activity = vipactivity;
    }

    @Override
    public final void onItemClick(View v, int pos) {
        VipGoodsCate vipGoodsCate = (VipGoodsCate) activity.categories.get(pos);
        activity.categoryAdapter.setCurrentIndex(pos);
        activity.categoryAdapter.notifyDataSetChanged();
        activity.categoryId = vipGoodsCate.getCategoryID();
        // Category id 0 sets isAll to 0, and any other id sets it to 1. Both the id and isAll are
        // passed to loadGoods.
        if (vipGoodsCate.getCategoryID() == 0) {
            activity.isAll = 0;
        } else {
            activity.isAll = 1;
        }
        activity.pageIndex = 1;
        activity.refreshing = true;
        activity.loadGoods(true, activity.categoryId, activity.isAll);
    }
}
