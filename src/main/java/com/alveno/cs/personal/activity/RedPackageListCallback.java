/*
 * Loads a page of red packages into MyRedPackageActivity. A refresh replaces datas and a load-more
 * appends to it. In both cases balance and the paging fields come from the reply content, and
 * pull-to-load is switched by comparing the items read so far against TotalCount. Finally the
 * loading state is reset and the list view redrawn, on failure too.
 */
package com.alveno.cs.personal.activity;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.homefragment.bean.RedEnvelopeBean;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RedPackageListCallback extends AsyncHttpResponseHandler {
	final MyRedPackageActivity activity;

	RedPackageListCallback(MyRedPackageActivity activity,boolean refresh) {
		this.activity = activity;
		
		this.refresh = refresh;
	}

	final boolean refresh;

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String json = new String(responseBody);
		try {
			int code = ResponseParser.getBusinessCode(json);
			String msg = ResponseParser.getRequsetMsg(json);
			JSONObject dataJson = new JSONObject(ResponseParser.getContentBySuccess(json,false));
			// Balance is read before the code is checked, so it updates even when the code is not
			// 1.
			activity.balance = dataJson.optDouble("RgMoney");
			if (code ==1) {
				JSONArray array = dataJson.getJSONArray("ResultData");
				List<RedEnvelopeBean> dataList = JSON.parseArray(array.toString(), RedEnvelopeBean.class);
				// An empty page leaves the list as it is, except on refresh, which empties it.
				if (refresh || !dataList.isEmpty()) {
					if (refresh) {
						activity.datas.clear();
					}
					activity.datas.addAll(dataList);
				}
			}else{
				ToastUtils.showToast(activity, msg);
			}
			
			// A missing paging field throws here and leaves pull-to-load as it was, while the
			// finally block still resets loading and redraws.
			activity.currentPage = dataJson.getInt("PageIndex");
			activity.pageSize = dataJson.getInt("PageSize");
			activity.status = dataJson.getInt("TotalCount");
			
			// status holds TotalCount. For example, page 2 of size 10 against 25 items gives 20 <
			// 25, so loading more stays on, and page 3 gives 30, which turns it off.
			if ((activity.currentPage * activity.pageSize) >= activity.status) {
				activity.listView.setPullLoadEnable(false);
			} else {
				activity.listView.setPullLoadEnable(true);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
		}finally {
			if (activity.loading) {
				activity.listView.stopRefresh();
				MyRedPackageActivity.resetLoading(activity);
			}
			MyRedPackageActivity.refreshListView(activity);
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		if (activity.loading) {
			activity.listView.stopRefresh();
			MyRedPackageActivity.resetLoading(activity);
		}
		MyRedPackageActivity.refreshListView(activity);
		CommonUtils.process400Error2(activity, statusCode);

	}
}
