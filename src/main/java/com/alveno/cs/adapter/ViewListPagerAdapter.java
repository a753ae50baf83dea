/*
 * Pages through a fixed list of views that are already built. instantiateItem adds the view at
 * that position to the container and returns the view itself as the page key. isViewFromObject
 * matches that key by identity, and destroyItem removes the view again.
 */
package com.alveno.cs.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewListPagerAdapter extends PagerAdapter{
    
    List<View> pages;

    public ViewListPagerAdapter(List<View> pages) {
		super();
		this.pages = pages;
	}
    
	@Override
	public final int getCount() {
		// A null list means there are no pages.
		return pages==null?0:pages.size();
	}
	
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public final void destroyItem(ViewGroup container, int position,Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view = pages.get(position);
		container.addView(view);
		return view;
	}
}
