/*
 * Load-more callback for HomeMainFragment's list. Both success and failure reset the footer
 * through loadComplete with a fixed label.
 */
package com.alveno.cs.homefragment.fragment;

import android.app.Activity;

import com.alveno.cs.homefragment.bean.HomeGHSResponse;
import com.alveno.cs.util.ToastUtils;

final class HomeGHSLoadMoreCallback extends com.alveno.cs.http.JsonResponseCallback<HomeGHSResponse>
{

	  HomeGHSLoadMoreCallback(HomeMainFragment fragment, Activity activity, Class responseClass)
	  {
	    super(activity, responseClass);
	    this.fragment = fragment;
	  }

	  @Override
	  public final void onStringFail(String errorMsg, int code)
	  {
	    fragment.listView.loadComplete("上拉加载更多");
	  }

	  @Override
	  public final void onStringSuccess(String content, HomeGHSResponse bean, int businessCode)
	  {
	    fragment.listView.loadComplete("上拉加载更多");
	    // A null bean only shows a toast. Otherwise load-more is switched off after this one extra
	    // load, and resultData goes to goodsAdapter.notifyDataChanges.
	    if (bean == null)
	    {
	      ToastUtils.showToast(fragment.context, "没有更多数据");
	    }
	    else
	    {
	      fragment.listView.setLoadMoreEnable(false);
	      fragment.goodsAdapter.notifyDataChanges(bean.resultData);
	    }
	  }

	final HomeMainFragment fragment;
}
