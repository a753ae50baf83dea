/*
 * Updates GoodsDetailActivity's page indicator by passing each newly selected page position to
 * changePointImage.
 */
package com.alveno.cs.activity;

import android.support.v4.view.ViewPager;

final class GoodsDetailPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final GoodsDetailActivity activity;
	
	GoodsDetailPageChangeListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(final int position) {
		activity.changePointImage(position);
	}
}
