/*
 * Serves fragments and tab titles to a ViewPager from two lists matched by index. The page count
 * comes from fragments alone, so titles needs at least as many entries, or getPageTitle throws
 * IndexOutOfBoundsException for the extra pages.
 */
package com.alveno.cs.personal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;


    public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public final Fragment getItem(int position) {
        // Returns the stored instance itself; FragmentPagerAdapter calls this only when it has no
        // fragment for that position yet.
        return fragments.get(position);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
