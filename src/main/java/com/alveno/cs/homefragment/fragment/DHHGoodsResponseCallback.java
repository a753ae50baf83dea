/*
 * Applies a goods page to DHHFragment's list. Page 1 replaces the adapter data and later pages
 * append to it. Load-more stays enabled only while a full page comes back.
 */
package com.alveno.cs.homefragment.fragment;

import android.app.Activity;

import com.alveno.cs.springactivity.bean.SpringActivityGoodResponse;

final class DHHGoodsResponseCallback extends com.alveno.cs.http.JsonResponseCallback<SpringActivityGoodResponse>
{
	DHHGoodsResponseCallback(DHHFragment fragment, Activity activity, Class responseClass)
	{
		super(activity, responseClass);
		this.fragment = fragment;
	}
	
	@Override
	public final void onStringSuccess(String content, SpringActivityGoodResponse bean, int businessCode)
	{
		if (bean != null)
		{
			if (fragment.pageIndex == 1) {
				fragment.adapter.setmDatas(bean.GoodsList);
			}
			else
			if (bean.GoodsList != null) {
				fragment.adapter.getmDatas().addAll(bean.GoodsList);
			}
			fragment.adapter.notifyDataSetChanged();
			// Example with pageSize 10: 10 items keep load-more on, while 7 items or a null list
			// turn it off, as does a null bean below.
			if (bean.GoodsList == null || bean.GoodsList.size() < fragment.pageSize)
			{
				fragment.listView.setPullLoadEnable(false);
			}
			else
			{
				fragment.listView.setPullLoadEnable(true);
			}
		}
		else
		{
			fragment.listView.setPullLoadEnable(false);
		}
	}

	final DHHFragment fragment;
}
