/*
 * Fills the right-hand category list of the second-level category screen from a server reply. On
 * success it hides the no-network and no-goods layouts and shows the catalogue. It then parses the
 * resultData array into FirstCategory beans and installs a fresh ThirdCategoryAdapter. Exceptions
 * are swallowed, and the loading dialog is hidden on every exit from onSuccess.
 */
package com.alveno.cs.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.adapter.ThirdCategoryAdapter;
import com.alveno.cs.entity.FirstCategory;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

final class BaseSecondResponseHandler2 extends AsyncHttpResponseHandler {

	final BaseSecondActivity baseSecondActivity;

	BaseSecondResponseHandler2(BaseSecondActivity baseSecondActivity) {
		this.baseSecondActivity = baseSecondActivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		String json = new String(responseBody);
		new StringBuilder("json--BaseSecon-->").append(json.toString());
		try {
			String content = ResponseParser.getContentBySuccess(json);

			// The empty-state layouts are switched off before the body is parsed. A reply whose
			// content is extracted but then fails to parse therefore still leaves the catalogue
			// layout visible, holding the previous adapter.
			baseSecondActivity.noInternetLayout.setVisibility(View.GONE);
			baseSecondActivity.noGoodsLayout.setVisibility(View.GONE);
			baseSecondActivity.secondCatalogueLayout.setVisibility(View.VISIBLE);

			JSONObject jsonObject = NBSJSONObjectInstrumentation.init(content);
			JSONArray array = jsonObject.getJSONArray("resultData");
			// getJSONArray returns a JSONArray, so the instrumented toString branch is the one
			// used. The resulting text is then parsed by fastjson into FirstCategory objects.
			List<FirstCategory> firstCategories = JSON.parseArray(!(array instanceof JSONArray) ? array
					.toString() : NBSJSONArrayInstrumentation.toString((JSONArray) array), FirstCategory.class);
			// Each reply builds a new adapter and sets it on rightList rather than updating the
			// old adapter's data.
			baseSecondActivity.rightAdapter = new ThirdCategoryAdapter(baseSecondActivity, firstCategories);
			baseSecondActivity.rightList.setAdapter(baseSecondActivity.rightAdapter);

		} catch (Exception e) {
			// a malformed response leaves the list unchanged
		} finally {
			// The finally block hides the loading dialog even when parsing throws.
			CommonUtils.hideDialogForLoading();
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// HTTP failures go to the shared status-code handler.
		CommonUtils.process400Error2(baseSecondActivity, statusCode);
	}

}
