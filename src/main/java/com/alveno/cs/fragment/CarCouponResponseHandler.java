/*
 * Handles the coupon-claim response for the cart. It reads the business code and content, and
 * treats an empty content array as "no coupons", stopping there. For business code 1 it reloads
 * the cart and opens a dialog listing the granted coupons. Exceptions are only printed, and the
 * finally block hides the loading dialog on every success-path outcome.
 */
package com.alveno.cs.fragment;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.entity.GrantCoupon;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * 领取优惠券 请求处理.
 */
final class CarCouponResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final CarFragment fragment;
	
	CarCouponResponseHandler(CarFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		
		String jsonStr = new String(responseBody);
		
		try {
			
			int businessCode = ResponseParser.getBusinessCode(jsonStr);		
			
			String content = ResponseParser.getContentBySuccess(jsonStr);
			
			JSONArray slowlyDispatch = NBSJSONArrayInstrumentation.init(content);
			
			// The empty check comes before the business-code test, so an empty array shows the
			// toast even when the code is 1.
			if (slowlyDispatch.length() == 0) {
				ToastUtils.showToast(fragment.getContext(), "暂无优惠券");
				// Returning inside the try still runs the finally block, so the loading dialog is
				// hidden here too.
				return;
			} 
				
			// Any code other than 1 with a non-empty array produces no visible result.
			if (businessCode == 1) {
				
				fragment.loadCarData();
				
				List grantedCoupons = JSON.parseArray(NBSJSONArrayInstrumentation.toString(slowlyDispatch), GrantCoupon.class);
				
				DialogUtils.createGetCouponse(fragment.getActivity(), grantedCoupons);

			}
		} catch (Exception e) {
			
			e.printStackTrace();
		
		} finally {
			CommonUtils.hideDialogForLoading();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable throwable) {

		CommonUtils.process400Error2(fragment.getActivity(), statusCode);
	}

}
