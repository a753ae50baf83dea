/*
 * Scroll listener for the cart list whose two callbacks are both empty, so attaching it has no
 * effect on scrolling. The fragment reference is stored but never read.
 */
package com.alveno.cs.fragment;

import android.widget.AbsListView;

/**
 * 滚动监听.
 */
final class CarScrollListener implements AbsListView.OnScrollListener {
	
	final CarFragment fragment;
	
	CarScrollListener(CarFragment carfragment) {
		super();
		fragment = carfragment;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
}
