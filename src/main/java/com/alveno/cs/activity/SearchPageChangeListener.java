/*
 * Keeps SearchActivity2's tabs, search hint and indicator views in step with the ViewPager page,
 * and records the page as searchType.
 */
package com.alveno.cs.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

final class SearchPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final SearchActivity2 activity;

    SearchPageChangeListener(SearchActivity2 searchActivity2) {
        activity = searchActivity2;
    }

    @Override
    public final void onPageSelected(int i) {
        // Page 0 checks the goods tab and shows its indicator, and page 1 does the same for the
        // supplier tab. Each page also sets its own hint text.
        switch (i) {
            case 0:
                this.activity.goodsTab.setChecked(true);
                this.activity.searchEdit.setHint("商品/品牌名称");
                this.activity.goodsIndicator.setVisibility(View.VISIBLE);
                this.activity.supplierIndicator.setVisibility(View.GONE);
                break;
            case 1:
                this.activity.supplierTab.setChecked(true);
                this.activity.searchEdit.setHint("供货商/品牌/商品名称");
                this.activity.goodsIndicator.setVisibility(View.GONE);
                this.activity.supplierIndicator.setVisibility(View.VISIBLE);
                break;
        }
        // searchType is set for every page, including positions other than 0 and 1, which leave
        // the tabs and hint unchanged.
        this.activity.searchType = i;
    }
}
