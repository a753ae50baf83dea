/*
 * Supplies SpringShakeFragment pages to the FragmentTabAdapter base: getItem returns the fragment
 * at a position and getCount the list size. The list is stored by reference, so it fixes both the
 * pages and their order.
 */
package com.alveno.cs.springactivity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.alveno.cs.adapter.FragmentTabAdapter;
import com.alveno.cs.springactivity.fragment.SpringShakeFragment;

import java.util.ArrayList;
import java.util.List;

public final class SpringShakePagerAdapter extends FragmentTabAdapter {

	
	private List<SpringShakeFragment> fragments2;

	public  SpringShakePagerAdapter(FragmentManager fm ,  ArrayList<SpringShakeFragment> fragments ) {
		super (fm);
		this.fragments2 = fragments;
	}
	@Override
	public final Fragment getItem(int position) {
		return fragments2.get (position);
	}

	@Override
	public final int getCount() {
		return fragments2.size ();
	}

}
