/*
 * Processes the response that carries the first-level category list. On success it extracts the
 * content and switches the layouts to the content state. It then parses "resultData" into
 * FirstCatalogue entries, copies them into the fragment's shared list, binds a fresh left adapter
 * and starts loading the second level for the first entry. Any exception on that path, and any
 * HTTP failure, ends with the "no goods" layout shown and the catalogue layout hidden.
 */
package com.alveno.cs.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.adapter.CategoryAdapter2;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.entity.FirstCatalogue;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取晒单分类数据 响应处理
 */
final class BaskCategoryResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final BaskFragment fragment;
	
	BaskCategoryResponseHandler(BaskFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		
		String jsonStr = new String(responseBody);
		
		try {
			
			String content = ResponseParser.getContentBySuccess(jsonStr);
			
			// The layouts switch to the content state before parsing. If parsing then throws, the
			// catch block switches them back to the empty state.
			fragment.noInternetLayout.setVisibility(View.GONE);
			
			fragment.noGoodsLayout.setVisibility(View.GONE);
			
			fragment.secondCatalogueLayout.setVisibility(View.VISIBLE);
			
			JSONObject o1 = NBSJSONObjectInstrumentation.init(content);
			
			JSONArray jsonArray = o1.getJSONArray("resultData");
			
			// The org.json array is turned back into text so fastjson can bind it to
			// FirstCatalogue objects.
			List<FirstCatalogue> firstCatalogues = JSON.parseArray(NBSJSONArrayInstrumentation.toString(jsonArray), FirstCatalogue.class);
			
			// Entries replace the contents of the fragment's list.
			fragment.firstCatalogues.clear();
			// The fragment keeps the same list object, which the click listener also indexes into
			// when a row is tapped.
			fragment.firstCatalogues.addAll(firstCatalogues);
			
			fragment.leftAdapter = new CategoryAdapter2(fragment.getActivity(), fragment.firstCatalogues);
			
			fragment.leftListView.setAdapter(fragment.leftAdapter);
			
			// The first category is loaded by default. An empty "resultData" array makes get(0)
			// throw, which lands in the catch block and shows the empty layout.
			fragment.loadSecondCategory(firstCatalogues.get(0).getCategoryID()); 
			
			return;
			
		} catch (Exception exception) {
			
			exception.printStackTrace();			
			
			fragment.noInternetLayout.setVisibility(View.GONE);
			
			fragment.noGoodsLayout.setVisibility(View.VISIBLE);
			
			fragment.secondCatalogueLayout.setVisibility(View.GONE);			
			
			return;
		}

	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {

		// The status code is passed on to CommonUtils.process400Error2. The layouts below switch
		// to the empty state for every failure.
		CommonUtils.process400Error2(fragment.getActivity(), statusCode);
		fragment.noInternetLayout.setVisibility(View.GONE);
		
		fragment.noGoodsLayout.setVisibility(View.VISIBLE);
		
		fragment.secondCatalogueLayout.setVisibility(View.GONE);			
	}
}
