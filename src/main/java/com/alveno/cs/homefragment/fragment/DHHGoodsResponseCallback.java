package com.alveno.cs.homefragment.fragment;

import android.app.Activity;

import com.alveno.cs.springactivity.bean.SpringActivityGoodResponse;

/**
 * Puts one page of goods into the fragment's adapter and decides whether load-more stays
 * available.
 */
final class DHHGoodsResponseCallback extends com.alveno.cs.http.JsonResponseCallback<SpringActivityGoodResponse>
{
	DHHGoodsResponseCallback(DHHFragment dhhfragment, Activity activity, Class responseClass)
	{
		super(activity, responseClass);
		fragment = dhhfragment;
	}
	
	@Override
	public final void onStringSuccess(String s, SpringActivityGoodResponse springactivitygoodresponse, int i)
	{
		if (springactivitygoodresponse != null)
		{
			// Page 1 replaces the whole list, even with a null GoodsList. Later pages only append
			// non-null results.
			if (fragment.pageIndex == 1) {
				fragment.adapter.setmDatas(springactivitygoodresponse.GoodsList);
			}
			else
			if (springactivitygoodresponse.GoodsList != null) {
				fragment.adapter.getmDatas().addAll(springactivitygoodresponse.GoodsList);
			}
			fragment.adapter.notifyDataSetChanged();
			// A short page means the last page was reached. With pageSize 20, a page of 15 items
			// turns load-more off.
			if (springactivitygoodresponse.GoodsList == null || springactivitygoodresponse.GoodsList.size() < fragment.pageSize)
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
