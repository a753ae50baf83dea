/*
 * Keeps MyCollectionActivity's two tabs in step with its ViewPager. Page 0 checks the goods radio
 * and shows only its indicator; every other page does the same for the supplier tab.
 */
package com.alveno.cs.personal.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

final class CollectionPageListener extends ViewPager.SimpleOnPageChangeListener {

	final MyCollectionActivity activity;

	CollectionPageListener(MyCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		if (position == 0) {
			activity.goodsRadio.setChecked(true);
			activity.goodsIndicator.setVisibility(View.VISIBLE);
			activity.supplierIndicator.setVisibility(View.GONE);
		} else {
			activity.supplierRadio.setChecked(true);
			activity.goodsIndicator.setVisibility(View.GONE);
			activity.supplierIndicator.setVisibility(View.VISIBLE);

		}
	}
}
