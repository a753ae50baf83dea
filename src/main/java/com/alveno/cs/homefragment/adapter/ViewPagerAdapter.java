/*
 * Pager adapter over a fixed list of views that are already built. Each page is the view at its
 * position: it is added when instantiated, removed when destroyed, and matched to its key by
 * identity. A null list gives zero pages.
 */
package com.alveno.cs.homefragment.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public final class ViewPagerAdapter<T extends View> extends
		android.support.v4.view.PagerAdapter {
	List<T> items = null;

	public ViewPagerAdapter(List<T> items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// Views are reused, not recreated, so a view must have no parent when it is added here.
		View v = items.get(position);
		container.addView(v);
		return v;
	}

	public final ImageView setImageViewRec(View v, int viewId, int rec) {
		ImageView imgview = (ImageView) v.findViewById(viewId);
		imgview.setImageResource(rec);
		return imgview;
	}

}
