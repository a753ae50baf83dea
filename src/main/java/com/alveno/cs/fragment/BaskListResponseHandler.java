/*
 * Fills the bask fragment's right-hand list from a response. The content's "resultData" array is
 * parsed into FirstCategory items and bound through a new ThirdCategoryAdapter. On HTTP failure,
 * only the status code is forwarded to CommonUtils.process400Error2.
 */
package com.alveno.cs.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.adapter.ThirdCategoryAdapter;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.entity.FirstCategory;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 右侧列表数据 响应处理
 */
final class BaskListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final BaskFragment fragment;
	
	BaskListResponseHandler(BaskFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
		
		String jsonStr = new String(responseBody);
		
		try {
			
			String content = ResponseParser.getContentBySuccess(jsonStr);
			
			fragment.noInternetLayout.setVisibility(View.GONE);
			
			fragment.noGoodsLayout.setVisibility(View.GONE);
			
			fragment.secondCatalogueLayout.setVisibility(View.VISIBLE);

			JSONObject o1 = NBSJSONObjectInstrumentation.init(content);
			
			JSONArray jsonArray = o1.getJSONArray("resultData");
			
			// The org.json array is serialized back to text and rebound by fastjson as
			// FirstCategory items.
			List<FirstCategory> firstCategorys = JSON.parseArray(NBSJSONArrayInstrumentation.toString(jsonArray),FirstCategory.class);
			
			// A new adapter is created for each response, so the right list shows only the items
			// from the latest response.
			fragment.rightAdapter = new ThirdCategoryAdapter(fragment.getActivity(), firstCategorys);
			
			fragment.rightListView.setAdapter(fragment.rightAdapter);

		} catch (Exception exception) {
			// 解析失败时不做处理
		} finally {
			// This runs on both success and parse failure, so the loading dialog is closed whether
			// or not parsing worked.
			CommonUtils.hideDialogForLoading();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable throwable) {
		CommonUtils.process400Error2(fragment.getActivity(), statusCode);
	}
}
