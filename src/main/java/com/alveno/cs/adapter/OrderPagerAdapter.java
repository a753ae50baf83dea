/*
 * Serves the order-list pages from a fragment list built by the caller. In salesman mode, only the
 * first three fragments are reachable; otherwise four are, so the list must hold at least that
 * many.
 */
package com.alveno.cs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alveno.cs.MyApplication;

import java.util.List;

public class OrderPagerAdapter extends FragmentPagerAdapter {
	List<Fragment> fragments;

	public OrderPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	@Override
	public int getCount() {
		// The mode is read on every call, so the page count follows the application's current mode
		// flag.
		if(MyApplication.getInstance().isSalesmanMode()){
			return 3;
		}
		return 4;
	}
}
