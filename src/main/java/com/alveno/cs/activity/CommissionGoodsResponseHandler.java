/*
 * Fills CommissionGoodsActivity's goods list from a paged reply. onSuccess first puts the empty
 * view into its failure state and stops the list. It then clears the goods when showLoading is
 * set, appends the parsed "resultList" items and uses the page fields to switch pull-to-load on or
 * off. onFailure shows the failure state, steps the page back, and either returns to login on
 * AppConstants.request_clienterror or shows a busy toast; both paths hide the loading dialog.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.entity.CommissionGoods;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CommissionGoodsResponseHandler extends AsyncHttpResponseHandler {

	final CommissionGoodsActivity activity;

	CommissionGoodsResponseHandler(CommissionGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The failure look is set before parsing so an exception or an early return leaves it in
		// place.
		activity.emptyImage.setImageResource(R.drawable.server_timeout);
		activity.retryView.setVisibility(View.VISIBLE);
		activity.timeoutInfo.setText("获取数据失败");
		activity.goodsListView.stop();
		String response = new String(responseBody);
		try {
			String contentBySuccess = ResponseParser
					.getContentBySuccess(response);
			int businessCode = ResponseParser.getBusinessCode(contentBySuccess);
			// With showLoading set, the list is cleared and the empty view switches to the
			// no-goods message; otherwise new items are appended after the earlier pages.
			if (activity.showLoading) {
				activity.goods.clear();
				activity.emptyImage.setImageResource(R.drawable.search_no_goods);
				activity.timeoutInfo.setText("没有搜索到相应的商品");
				activity.goodsAdapter.notifyDataSetChanged();
			}
			// 如果条件为true并且为业务错误
			if (activity.showLoading && businessCode == 0) {
				// Both early returns keep the cleared list, and the finally block still hides the
				// dialog.
				return;
			}
			// 如果条件为true，并且为没有内容
			if (activity.showLoading
					&& TextUtils.isEmpty(contentBySuccess)) {
				return;
			}
			JSONObject object = NBSJSONObjectInstrumentation
					.init(contentBySuccess);
			JSONArray goodsArray = object.getJSONArray("resultList");
			List<CommissionGoods> goods = JSON.parseArray(
					goodsArray instanceof JSONArray ? NBSJSONArrayInstrumentation
							.toString((JSONArray) goodsArray) : goodsArray
							.toString(), CommissionGoods.class);
			activity.goods.addAll(goods);
			activity.goodsAdapter.notifyDataSetChanged();
			activity.pageIndex = object.getInt("pageIndex");
			activity.pageSize = object.getInt("pageSize");
			activity.totalPages = object.getInt("totalRecord");
			// Example: pageIndex 2, pageSize 10 and totalRecord 25 give 20 < 25, so pull-to-load
			// stays on; at pageIndex 3, 30 >= 25 turns it off. totalPages holds the record count.
			if (activity.pageIndex * activity.pageSize >= activity.totalPages) {// 停止分页
				activity.goodsListView.setPullLoadEnable(false);
			} else {
				activity.goodsListView.setPullLoadEnable(true);
			}
		} catch (JSONException e) {
			// Only an org.json error steps the page back; a fastjson mapping error is just logged.
			activity.decrementPage();
			e.printStackTrace();
		} catch (com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
		} finally {
			// stopRefresh is called only once the activity has set isLoaded.
			if (activity.isLoaded) {
				activity.goodsListView.stopRefresh();
			}
			CommonUtils.hideDialogForLoading();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		activity.emptyImage.setImageResource(R.drawable.server_timeout);
		activity.retryView.setVisibility(View.VISIBLE);
		activity.timeoutInfo.setText("获取数据失败");
		activity.decrementPage(); // 请求失败页码回传
		CommonUtils.hideDialogForLoading();
		activity.goodsListView.stop();
		// The same status code as AppConstants.request_clienterror is treated as a login from another
		// phone. It forces a return to the login screen.
		if (statusCode == AppConstants.request_clienterror) {
			// After LoginActivity is started, MainActivity is closed by class name through
			// MyApplication and this activity by finish().
			ToastUtils.showToast(activity, "您的账户已在其他手机登录！");
			Intent in = new Intent();
			in.setClass(activity, LoginActivity.class);
			activity.startActivity(in);
			((MyApplication) activity.getApplication())
					.finishActivity("com.alveno.cs.activity.MainActivity");
			activity.finish();
		} else {
			ToastUtils.showToast(activity, "服务器繁忙...");
		}
	}

}
