/*
 * Highlights the indicator dot that matches the selected pager page. It resets the previously
 * highlighted dot, then picks the child of indicatorLayout at the position modulo the child count.
 */
package com.alveno.cs.homefragment.view;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.alveno.cs.R;

final class PagerPageListener extends ViewPager.SimpleOnPageChangeListener {
	final MyViewPager pager;

	PagerPageListener(MyViewPager myViewPager) {
		super();
		pager = myViewPager;
	}

	@Override
	public final void onPageSelected(int position) {
		if (pager.currentIndicator != null)
			pager.currentIndicator.setImageResource(R.drawable.huiyuan);
		// The modulo wraps large positions: with 3 dots, position 7 selects child 1.
		// indicatorLayout must hold at least one child, or the division by zero throws.
		ImageView imageview = (ImageView) pager.indicatorLayout
				.getChildAt(position % pager.indicatorLayout.getChildCount());
		imageview.setImageResource(R.drawable.hongyuan);
		pager.currentIndicator = imageview;
	}

}
