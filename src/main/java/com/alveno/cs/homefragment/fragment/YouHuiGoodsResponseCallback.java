/*
 * Applies a goods page to DHH_YouHuiFragment's list. Page 1 replaces the adapter data, later pages
 * append, and load-more stays on only after a full page. Unlike the DHH version, it toasts on
 * business codes other than 1 and refreshes the list after setting load-more.
 */
package com.alveno.cs.homefragment.fragment;

import android.app.Activity;

import com.alveno.cs.springactivity.bean.SpringActivityGoodResponse;
import com.alveno.cs.util.ToastUtils;

final class YouHuiGoodsResponseCallback extends com.alveno.cs.http.JsonResponseCallback<SpringActivityGoodResponse>
{
	YouHuiGoodsResponseCallback(DHH_YouHuiFragment fragment, Activity activity, Class responseClass)
	{
		super(activity, responseClass);
		this.fragment = fragment;
	}
	
	@Override
	public final void onStringSuccess(String content, SpringActivityGoodResponse bean, int businessCode)
	{
		// The toast does not stop processing, so a non-null bean with another code is still
		// applied below.
		if (businessCode != 1)
			ToastUtils.showToast(fragment.getActivity(), "\u6682\u65E0\u4F18\u60E0\u5546\u54C1\u6570\u636E");
		if (bean != null)
		{
			if (fragment.pageIndex == 1) {
				fragment.adapter.setmDatas(bean.GoodsList);
			}
			else
			if (bean.GoodsList != null)
				fragment.adapter.getmDatas().addAll(bean.GoodsList);
			// Example with pageSize 10: a 10-item page keeps load-more on, while 3 items or a null
			// list turn it off.
			if (bean.GoodsList == null || bean.GoodsList.size() < fragment.pageSize)
			{
				fragment.listView.setPullLoadEnable(false);
			}
			else
			{
				fragment.listView.setPullLoadEnable(true);
			}
			fragment.adapter.notifyDataSetChanged();
		}
		else
		{
			fragment.listView.setPullLoadEnable(false);
		}
	}

	final DHH_YouHuiFragment fragment;
}
