package com.alveno.cs.homefragment.fragment;

import android.app.Activity;

import com.alveno.cs.springactivity.bean.SpringActivityGoodResponse;
import com.alveno.cs.util.ToastUtils;

/**
 * Same paging rules as the DHH goods callback, plus a toast whenever the result code is not 1.
 */
final class YouHuiGoodsResponseCallback extends com.alveno.cs.http.JsonResponseCallback<SpringActivityGoodResponse>
{
	YouHuiGoodsResponseCallback(DHH_YouHuiFragment dhh_youhuifragment, Activity activity, Class responseClass)
	{
		super(activity, responseClass);
		fragment = dhh_youhuifragment;
	}
	
	@Override
	public final void onStringSuccess(String s, SpringActivityGoodResponse springactivitygoodresponse, int i)
	{
		// The toast depends only on the code, so it can appear even when goods are still applied
		// below.
		if (i != 1)
			ToastUtils.showToast(fragment.getActivity(), "\u6682\u65E0\u4F18\u60E0\u5546\u54C1\u6570\u636E");
		if (springactivitygoodresponse != null)
		{
			if (fragment.pageIndex == 1) {
				fragment.adapter.setmDatas(springactivitygoodresponse.GoodsList);
			}
			else
			if (springactivitygoodresponse.GoodsList != null)
				fragment.adapter.getmDatas().addAll(springactivitygoodresponse.GoodsList);
			// Fewer items than pageSize, or a null list, means the last page was reached and
			// load-more is turned off.
			if (springactivitygoodresponse.GoodsList == null || springactivitygoodresponse.GoodsList.size() < fragment.pageSize)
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
