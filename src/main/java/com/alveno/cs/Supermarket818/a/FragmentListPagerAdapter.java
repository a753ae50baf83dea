/*
 * Serves a fixed list of fragments and their titles to a ViewPager by position, and the page count
 * is the list size. The titles array needs at least as many entries as there are fragments, or
 * getPageTitle throws ArrayIndexOutOfBoundsException.
 */
package com.alveno.cs.Supermarket818.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter < T extends Fragment > extends FragmentPagerAdapter {
	private List< T > fragments;
	private String[]  titles;

	public FragmentListPagerAdapter(FragmentManager fm, List< T > fragments, String[] titles) {
		super(fm);
		// The list is kept by reference, not copied, so later changes to it change what the pager
		// serves.
		this.fragments = fragments;
		this.titles = titles;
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
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
