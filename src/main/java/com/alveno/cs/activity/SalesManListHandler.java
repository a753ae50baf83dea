/*
 * Loads the salesman list for the second registration step. On success it parses resultData into
 * SalesManInfo objects, puts a "暂不选择" entry with id 0 at the head of the activity's salesmen list
 * and appends the parsed entries. The salesman dialog then opens whether or not parsing worked.
 * The business code is never read, and HTTP failures go to the shared status-code handler without
 * opening the dialog.
 */
package com.alveno.cs.activity;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.entity.SalesManInfo;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册第二步，获取业务员列表的回调函数。
 */
final class SalesManListHandler extends AsyncHttpResponseHandler {
	final RegisterTwoActivity registerTwoActivity;

	SalesManListHandler(RegisterTwoActivity registerTwoActivity) {
		this.registerTwoActivity = registerTwoActivity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The loading dialog is hidden first, so it is gone before parsing or showSalesmanDialog
		// runs.
		CommonUtils.hideDialogForLoading();
		String json = new String(responseBody);

		try {

			String jsonData = ResponseParser.getContentBySuccess(json,
					false);
			JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonData);
			// getJSONArray throws when resultData is missing or not an array, so salesmen stays
			// unchanged before the dialog opens.
			org.json.JSONArray jsonArray = jsonObject.getJSONArray("resultData");
			// The array is turned back into text so fastjson can bind it to SalesManInfo objects;
			// both branches of the ternary produce that text.
			List<SalesManInfo> salesManLists = JSON.parseArray(!(jsonArray instanceof JSONArray) ? jsonArray.toString() : NBSJSONArrayInstrumentation.toString((JSONArray) jsonArray), SalesManInfo.class);
			// The placeholder with id 0 goes in at index 0, ahead of the server entries. It is
			// added only after parsing succeeds, and once for each run. showSalesmanDialog in
			// finally runs even when parsing fails.
			registerTwoActivity.salesmen.add(0, new SalesManInfo("暂不选择", 0, ""));// 添加"暂不选择" 项
			registerTwoActivity.salesmen.addAll(salesManLists);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
		} finally {
			// 在得到业务员列表之后 更新UI
			registerTwoActivity.showSalesmanDialog();
		}

	}

	@Override
	public final void onFailure(int statusCode,
		Header[] headers, byte[] responseBody, Throwable error) {
		
		CommonUtils.process400Error2(registerTwoActivity, statusCode);

	}

}
