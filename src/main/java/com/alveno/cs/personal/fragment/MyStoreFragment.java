/*
 * Hosts three CouponsFragmentOfStore tabs, one per coupon state flag, in a ViewPager with a
 * SmartTabLayout strip. findViewById creates the pages and their titles in matching order, sets
 * them on TabPagerAdapter and links the strip to the pager.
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

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class MyStoreFragment extends BaseFragment {

    /**
     * Set in onCreateView; findViewById reads its views from it.
     */
    private View rootView;
    private SmartTabLayout tabLayout;
    public ViewPager viewPager;
    private ArrayList<Fragment> pages=new ArrayList<>();
    private List<String> titles=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_store,container,false);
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
        tabLayout= (SmartTabLayout) rootView.findViewById(R.id.store_tab);
        viewPager= (ViewPager) rootView.findViewById(R.id.store_viewpage);

        // Flags 0, 1 and 2 select unused, used and expired coupons, matching the title order
        // below.
        pages.add(CouponsFragmentOfStore.getInstance("0"));
        pages.add(CouponsFragmentOfStore.getInstance("1"));
        pages.add(CouponsFragmentOfStore.getInstance("2"));


        titles.add("未使用");
        titles.add("已使用");
        titles.add("已过期");

        viewPager.setAdapter(new TabPagerAdapter(this, titles, pages));
        // Only the neighbours of the current page are kept: on the first tab pages 0 and 1 exist,
        // and page 2 is created on moving to tab 1; a store coupon page fetches only once it
        // becomes visible.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void addListener() {

    }
}
