/*
 * Serves a fixed list of OrderWinnerFragment pages to a ViewPager with no titles. As a
 * FragmentPagerAdapter it keeps visited page fragments in the manager instead of destroying them.
 */
package com.alveno.cs.springactivity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alveno.cs.springactivity.fragment.OrderWinnerFragment;

import java.util.List;

public final class OrderWinnerPagerAdapter extends FragmentPagerAdapter {
	private List<OrderWinnerFragment> fragments;
	
	public OrderWinnerPagerAdapter(FragmentManager fm ,List<OrderWinnerFragment> fragments ) {
		super (fm);
		this.fragments = fragments;
	}
	@Override
	public final Fragment getItem(int position) {
		return fragments.get (position);
	}

	@Override
	public final int getCount() {
		return fragments.size ();
	}
	

}
