/*
 * Hosts three CouponsFragment tabs in a ViewPager with a SmartTabLayout strip above it.
 * findViewById creates the pages with flags "0", "1" and "2" and their titles for unused, used and
 * expired, in the same order. It then hands both lists to TabPagerAdapter and links the strip to
 * the pager.
 */
package com.alveno.cs.personal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.alveno.cs.R;
import com.alveno.cs.adapter.TabPagerAdapter;
import com.alveno.cs.fragment.BaseFragment;
import com.alveno.cs.fragment.CouponsFragment;

import java.util.ArrayList;
import java.util.List;

public class MyPlatformFragment extends BaseFragment {
    private View rootView;
    private SmartTabLayout tabLayout;
    public ViewPager viewPager;
    private ArrayList<Fragment> pages=new ArrayList<>();
    private List<String> titles=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_platform,container,false);
        return rootView;
    }

    @Override
    public void initData() {

    }

    @Override
    public void fillView() {

    }

    @Override
    public void findViewById() {

        // Needs rootView, which onCreateView stores.
        tabLayout= (SmartTabLayout) rootView.findViewById(R.id.platform_tab);
        viewPager= (ViewPager) rootView.findViewById(R.id.platform_viewpage);
        pages.add(CouponsFragment.getInstance("0"));
        pages.add(CouponsFragment.getInstance("1"));
        pages.add(CouponsFragment.getInstance("2"));

        // Titles are added in the same order as the pages above, so page i goes with title i.
        titles.add("未使用");
        titles.add("已使用");
        titles.add("已过期");

        viewPager.setAdapter(new TabPagerAdapter(this, titles, pages));
        // A limit of 2 keeps both other pages alive from any tab, so none of the three is
        // destroyed when switching.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
        // Opens on the first tab, the unused coupons.
        viewPager.setCurrentItem(0);

    }

    @Override
    public void addListener() {

    }
}
