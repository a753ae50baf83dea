/*
 * Keeps the header and the tab markers in step with the pager. On each page selection, it points
 * the header at the new page's fragment and gives only the selected tab the marker icon.
 */
package com.alveno.cs.Supermarket818.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.alveno.cs.customview.HeaderViewPagerLayout;

final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final PreStore818                  store;
	final HeaderViewPagerLayout        header;
	final String[]                     titles;
	final SmartTabLayout               tabLayout;

	TabPageChangeListener(PreStore818 store, HeaderViewPagerLayout header, String[] titles, SmartTabLayout tabLayout) {
		this.store = store;
		this.header = header;
		this.titles = titles;
		this.tabLayout = tabLayout;
	}

	@Override
	public void onPageSelected(int position) {
		// 为了确保向上滚动时，listView能够正常的顶部悬停，需要主动告诉当前显示的界面
		header.setCurrentScrollableContainer((HeaderViewPagerLayout.ScrollableContainer) store.fragments.get(position));
		// The tab count must equal titles.length. For example, selecting position 2 marks tab 2
		// and clears tabs 0, 1 and 3.
		for (int i = 0; i < titles.length; i++) {
			TextView tv = PreStore818.getTabView(i, tabLayout);
			if (i == position) {
				store.applyLocateDrawable(tv);
				continue;
			}
			tv.setCompoundDrawables(null, null, null, null);
		}
	}
}
