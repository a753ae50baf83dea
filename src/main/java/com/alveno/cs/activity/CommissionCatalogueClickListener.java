/*
 * Reacts to a category tap in CommissionGoodsActivity. It highlights that category in the adapter,
 * stores its id, resets paging and reloads the goods for it.
 */
package com.alveno.cs.activity;

import android.view.View;

import com.alveno.cs.adapter.FirstCatalogueAdapter;
import com.alveno.cs.entity.FirstCatalogue;

final class CommissionCatalogueClickListener implements FirstCatalogueAdapter.OnCatalogueClickListener {
    final CommissionGoodsActivity activity;

    CommissionCatalogueClickListener(CommissionGoodsActivity commissionGoodsActivity) {
        activity = commissionGoodsActivity;
    }

    @Override
    public final void onItemClick(View view, int i) {
        // The position indexes categories directly, so the adapter rows must line up one-to-one
        // with that list, and an out-of-range position throws.
        FirstCatalogue firstCatalogue = (FirstCatalogue) this.activity.categories.get(i);
        this.activity.categoryAdapter.setCurrentIndex(i);
        this.activity.categoryAdapter.notifyDataSetChanged();
        this.activity.categoryId = firstCatalogue.getCategoryID();
        // pageIndex and showLoading are reset before loadGoods runs, so that call reads the fresh
        // values.
        this.activity.pageIndex = 1;
        this.activity.showLoading = true;
        this.activity.loadGoods(this.activity.categoryId);
    }
}
