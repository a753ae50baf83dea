/*
 * Pull-to-refresh listener for the cart's expandable list. Each pull reloads the cart through the
 * fragment's loadCarData.
 */
package com.alveno.cs.fragment;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新.
 */
final class CarRefreshListener
    implements PullToRefreshBase.OnRefreshListener<ExpandableListView>
{

	final CarFragment fragment;
	
	CarRefreshListener(CarFragment carfragment) {
		super();
		fragment = carfragment;
	}

    @Override
    public final void onRefresh(PullToRefreshBase<ExpandableListView> pulltorefreshbase)
    {
        //手动刷新
    	fragment.loadCarData();
        
    }
}
