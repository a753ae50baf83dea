/*
 * Pages fragments, with titles, under a parent fragment's child fragment manager. getItemPosition
 * always returns POSITION_NONE, so each notifyDataSetChanged makes the pager drop and rebuild its
 * pages. Titles and fragments are separate lists indexed by position, and addTab adds only a
 * fragment, so getPageTitle needs a title at every fragment index.
 */
package com.alveno.cs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class TabPagerAdapter extends FragmentPagerAdapter {
	/**
	 * These initial lists are replaced by the constructor's arguments, which are then used and
	 * changed in place.
	 */
	public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	public List<String> titles = new ArrayList<String>();

	public TabPagerAdapter(Fragment context,List<String> titles, ArrayList<Fragment> fragments) {
		super(context.getChildFragmentManager());
		this.fragments = fragments;
		this.titles = titles;
	}

	/**
	 * Empties both lists without calling notifyDataSetChanged.
	 */
	public void Clear() {
		fragments.clear();
		titles.clear();
	}

	public void addTab(Fragment fragment) {
		fragments.add(fragment);
		notifyDataSetChanged();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}
}
