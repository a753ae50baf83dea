/*
 * Keeps activity.viewPager on the same page as the pager this listener watches, by moving it to
 * each newly selected position.
 */
package com.alveno.cs.activity;

import android.support.v4.view.ViewPager;

final class GoodsDetailPageSyncListener extends ViewPager.SimpleOnPageChangeListener {

    final GoodsDetailActivity activity;

    GoodsDetailPageSyncListener(GoodsDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.viewPager.setCurrentItem(position);
    }
}
