/*
 * Serves ViewPager pages from a fragment list supplied through setFragments; until a list is set
 * getCount reports zero, and getItem expects positions within that list.
 */
package com.alveno.cs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter

{

	public List<Fragment> fragments;

	public FragmentTabAdapter(FragmentManager fm)

	{
		super(fm);
	}

	public void setFragments(List<Fragment> fragments)

	{
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position)
	{
		return this.fragments.get(position);
	}

	@Override
	public int getCount()

	{
		return fragments == null ? 0 : fragments.size();

	}

}
