/*
 * Handles the coupon list response for the goods detail screen. A reply with business code 1
 * replaces the activity's coupons with the parsed entries. Every success callback then hides the
 * loading dialog and opens the coupon dialog, even if parsing threw.
 */
package com.alveno.cs.activity;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.alveno.cs.entity.GrantCoupon;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * 优惠券列表回调类
 */
final class CouponHandler extends AsyncHttpResponseHandler {

	private final GoodsDetailActivity activity;
	
	CouponHandler(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String response = new String(responseBody);
		try {
			int businessCode = ResponseParser.getBusinessCode(response);
			// Only business code 1 touches the coupons. Other codes go straight to the finally
			// block, which still opens the dialog with whatever coupons the activity already
			// holds.
			if (businessCode == 1) {
				String content = ResponseParser.getContentBySuccess(response);
				JSONArray array = NBSJSONArrayInstrumentation.init(content);
				if (array.length() != 0) {
					List<GrantCoupon> coupons = JSON.parseArray(array.toString(), GrantCoupon.class);
					// An empty parsed list keeps the previous coupons, while a non-empty one
					// replaces them completely.
					if (!coupons.isEmpty()) {
						activity.coupons.clear();
						activity.coupons.addAll(coupons);
					}
				} else {
					ToastUtils.showToast(activity.getContext(), "暂无优惠券");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CommonUtils.hideDialogForLoading();
			activity.showCouponDialog();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		CommonUtils.process400Error2(activity, statusCode);
	}
}
