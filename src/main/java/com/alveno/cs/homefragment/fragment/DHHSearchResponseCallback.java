/*
 * Prepares DHHFragment's search filter data. On a non-null response it puts a catch-all entry with
 * CategoryID 0 at the head of the category list and one with ShopsID 0 at the head of the shop
 * list. It then stores the response, null included, in searchResponse.
 */
package com.alveno.cs.homefragment.fragment;

import android.app.Activity;

import com.alveno.cs.homefragment.bean.DHHSecondCategoryAndShopBean;
import com.alveno.cs.homefragment.response.DHHSearchResponse;

final class DHHSearchResponseCallback extends com.alveno.cs.http.JsonResponseCallback<DHHSearchResponse>
{
	DHHSearchResponseCallback(DHHFragment fragment, Activity activity, Class responseClass)
	{
		super(activity, responseClass);
		this.fragment = fragment;
	}
	
	@Override
	public final void onStringSuccess(String content, DHHSearchResponse bean, int businessCode)
	{
		if (bean != null)
		{
			DHHSecondCategoryAndShopBean dhhsecondcategoryandshopbean = new DHHSecondCategoryAndShopBean();
			dhhsecondcategoryandshopbean.CategoryID = 0;
			dhhsecondcategoryandshopbean.CategoryName = "\u5168\u90E8\u5206\u7C7B";
			DHHSecondCategoryAndShopBean dhhsecondcategoryandshopbean1 = new DHHSecondCategoryAndShopBean();
			dhhsecondcategoryandshopbean1.ShopsID = 0;
			dhhsecondcategoryandshopbean1.ShopName = "\u5168\u90E8\u4F9B\u8D27\u5546";
			// Each list is changed in place, so the stored response already holds the entries. A
			// null list stays null and gets no entry, and a response that is handled twice would
			// get a second pair.
			if (bean.SecondCategoryList != null)
				bean.SecondCategoryList.add(0, dhhsecondcategoryandshopbean);
			if (bean.ShopsList != null)
				bean.ShopsList.add(0, dhhsecondcategoryandshopbean1);
		}
		fragment.searchResponse = bean;
	}

	final DHHFragment fragment;
}
