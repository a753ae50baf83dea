/*
 * Handles the HTTP reply for a store's coupon list by filling the fragment's couponList and
 * switching between its list view and its no-data layout. onSuccess empties the list first, then
 * reads a business code from the body. Code 0 shows the empty layout, 500 returns with the views
 * unchanged, and any other code parses ResultData into CouponInfo objects. onFailure shows a
 * toast; for the client-error status it posts message 1 to the fragment's handler, otherwise it
 * shows the timeout view with a RetryClickListener bound to this handler's fragment.
 */
package com.alveno.cs.personal.fragment;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.AppConstants;
import com.alveno.cs.entity.CouponInfo;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CouponsResponseHandler extends
		com.loopj.android.http.AsyncHttpResponseHandler {
	final CouponsFragmentOfStore fragment;
	CouponsResponseHandler(CouponsFragmentOfStore fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Resets the flag that RetryClickListener toggles, so the first retry tap after any
		// successful reply calls initData again.
		fragment.loaded = false;
		String result = new String(responseBody);
		// Clearing and notifying before parsing means code 0, code 500 and every parse error leave
		// the list empty instead of showing the previous coupons.
		fragment.couponList.clear();
		fragment.adapter.notifyDataSetChanged();
		try {
			int code = ResponseParser.getBusinessCode(result);
			if (code == 0) {
				fragment.noDataLayout.setVisibility(View.VISIBLE);
				fragment.listView.setVisibility(View.GONE);
				return;
			}else if (code == 500) {
				return;
			} else {
				fragment.noDataLayout.setVisibility(View.GONE);
				fragment.listView.setVisibility(View.VISIBLE);
				JSONObject json = NBSJSONObjectInstrumentation.init(ResponseParser
						.getContentBySuccess(result));
				// optJSONArray gives null when ResultData is missing or not an array; the list
				// view then stays visible but empty.
				JSONArray arr = json.optJSONArray("ResultData");
				if (arr != null) {
					String jsonStr = null;
					if(arr instanceof JSONArray){
						jsonStr = NBSJSONArrayInstrumentation.toString(arr);
					}else{
						jsonStr = arr.toString();
					}
					// A fastjson error here is only logged in the second catch, leaving the list
					// empty without switching to the no-data layout.
					List<CouponInfo> couponInfoList = JSON.parseArray(jsonStr, CouponInfo.class);
					fragment.couponList.addAll(couponInfoList);
					fragment.adapter.notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.noDataLayout.setVisibility(View.VISIBLE);
			fragment.listView.setVisibility(View.GONE);
		} catch (com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
		}finally{
			CommonUtils.hideDialogForLoading();
		}
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		CommonUtils.hideDialogForLoading();
		error.toString();
		// The toast and the message 1 posted 100 ms later to the fragment's handler both need an
		// attached fragment; either way the timeout view is not shown.
		if(statusCode == AppConstants.request_clienterror){
			if(this.fragment != null && this.fragment.isAdded()){
				Toast toast = Toast.makeText(this.fragment.getActivity(), "您的账户已在其他手机登录！", Toast.LENGTH_LONG);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast((Toast) toast);
				}
				this.fragment.handler.sendEmptyMessageDelayed(1, 100);
			}
			return;
		}
		// Every later step touches the fragment's activity and views, so a detached fragment ends
		// the callback here.
		if(this.fragment == null || !this.fragment.isAdded()){
			return;
		}
		Toast toast = Toast.makeText(this.fragment.getActivity(), "服务器繁忙...", Toast.LENGTH_SHORT);
		if (!(toast instanceof Toast)) {
			toast.show();
		} else {
			VdsAgent.showToast((Toast) toast);
		}
		// Shows the timeout view and attaches a new retry listener that reuses this handler's
		// fragment.
		this.fragment.noInternetLayout.setVisibility(View.GONE);
		this.fragment.timeoutView.setVisibility(View.VISIBLE);
		this.fragment.retryView.setOnClickListener(new RetryClickListener(this));
	}
}
