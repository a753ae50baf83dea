/*
 * Serves a fixed list of OrderFundFragment pages and their tab titles to a ViewPager. As a
 * FragmentStatePagerAdapter it may destroy off-screen pages and keep only their saved state.
 * titles uses the same positions as fragments, so it needs at least as many entries.
 */
package com.alveno.cs.springactivity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alveno.cs.springactivity.fragment.OrderFundFragment;

import java.util.List;

public final class OrderFundPagerAdapter extends FragmentStatePagerAdapter {
	private List<OrderFundFragment> fragments;
	private String[] titles;
	
	public OrderFundPagerAdapter(FragmentManager fm ,List<OrderFundFragment> fragments , String[] titles) {
		super (fm);
		this.fragments = fragments;
		this.titles = titles;
	}
	@Override
	public final Fragment getItem(int position) {
		return fragments.get (position);
	}

	@Override
	public final int getCount() {
		return fragments.size ();
	}
	
	@Override  
    public final CharSequence getPageTitle(int position) {  
        return titles[position];  
    } 

}
