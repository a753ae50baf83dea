/*
 * Loads one page of pre-store history into PreStoreActivity. On a business code of 1 it reads
 * MinRgAmount into balance, appends the PageList items to historyList and enables pull-to-load
 * only when the page came back full; the load-more listener then asks for the next page. On
 * failure it shows the timeout view and passes the status to process400Error2.
 */
package com.alveno.cs.personal.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.personal.bean.PreStoreHistory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

final class PreStoreListResponseHandler extends AsyncHttpResponseHandler {
	final PreStoreActivity activity;

	PreStoreListResponseHandler(PreStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			PreStoreActivity.showContent(activity);
			String json = new String(responseBody);
			int code = ResponseParser.getBusinessCode(json);
			if (code == 1) {
				
				JSONObject dataJson = new JSONObject(ResponseParser.getContentBySuccess(json));
				new StringBuilder("data-->").append(dataJson.toString());
				JSONArray array = dataJson.optJSONArray("PageList");
				String str = dataJson.optString("MinRgAmount");
				// An empty or missing MinRgAmount keeps the previous balance; a non-numeric one
				// throws, which skips the rest and is swallowed by the catch.
				if (!TextUtils.isEmpty(str)) {
					activity.balance = Double.parseDouble(str);
				}
				List<PreStoreHistory> _list = new ArrayList<PreStoreHistory>();
				if (array != null) {
					_list = JSON.parseArray(array.toString(), PreStoreHistory.class);
				}
				activity.historyList.addAll(_list);
				// A full page suggests more data: with pageSize 10, a page of 10 keeps loading
				// enabled, while 7 or 0 items disable it.
				if (!_list.isEmpty() && _list.size() >= activity.pageSize) {
					activity.historyListView.setPullLoadEnable(true);
				} else {
					activity.historyListView.setPullLoadEnable(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The history is refreshed after every success callback, whatever the code.
			CommonUtils.hideDialogForLoading();
			PreStoreActivity.refreshHistory(activity);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		PreStoreActivity.showServerTimeout(activity);
		CommonUtils.process400Error2(activity, statusCode);
	}
}
