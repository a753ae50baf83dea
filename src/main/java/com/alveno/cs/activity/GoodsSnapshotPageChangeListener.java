/*
 * Forwards every page selection in the snapshot pager to the activity, passing the new index to
 * changePointImage.
 */
package com.alveno.cs.activity;

import android.support.v4.view.ViewPager;

/**
 * 商品快照Viewpager切换事件
 *
 */
final class GoodsSnapshotPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final GoodsSnapshotActivity activity;

	GoodsSnapshotPageChangeListener(GoodsSnapshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {

		activity.changePointImage(position);
	}
}
