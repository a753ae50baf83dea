/*
 * Handles the reply to the commission category request for CommissionGoodsActivity. On success the
 * body is unwrapped by ResponseParser, the "resultData" array is mapped to FirstCatalogue objects,
 * and these replace the activity's categories before the adapter is notified and the list is
 * shown. On failure the status code goes to CommonUtils.process400Error2.
 */
package com.alveno.cs.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.entity.FirstCatalogue;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

final class CommissionCategoryResponseHandler extends AsyncHttpResponseHandler {

	final CommissionGoodsActivity activity;

	CommissionCategoryResponseHandler(CommissionGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String response = new String(responseBody);
		try {
			String contentBySuccess = ResponseParser
					.getContentBySuccess(response);
			JSONObject object = NBSJSONObjectInstrumentation
					.init(contentBySuccess);
			JSONArray categoryArray = object.getJSONArray("resultData");
			// The org.json array is turned back into text so fastjson can map each element onto
			// FirstCatalogue.
			List<FirstCatalogue> listCategory = JSON.parseArray(
					categoryArray instanceof JSONArray ? NBSJSONArrayInstrumentation
							.toString((JSONArray) categoryArray)
							: categoryArray.toString(), FirstCatalogue.class);
			// The list is cleared first and addAllCategory runs before addAll, so whatever that
			// method adds sits ahead of the server entries.
			activity.categories.clear();
			activity.addAllCategory();
			activity.categories.addAll(listCategory);
			activity.categoryAdapter.notifyDataSetChanged(); // 通知分类刷新
			activity.categoryList.setVisibility(View.VISIBLE);
			 // Reached only when parsing succeeds; an exception above leaves isRefreshing
			 // unchanged.
			 activity.isRefreshing = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		CommonUtils.process400Error2(activity, statusCode);
	}

}
