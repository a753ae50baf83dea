/*
 * Fixes the element type to plain Fragment, so callers can pass one List<Fragment> that mixes
 * fragment classes.
 */
package com.alveno.cs.Supermarket818.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public final class SimpleFragmentPagerAdapter extends FragmentListPagerAdapter< Fragment > {
	public SimpleFragmentPagerAdapter(FragmentManager fm, List< Fragment > fragments, String[] titles) {
		super(fm, fragments, titles);
	}
}
