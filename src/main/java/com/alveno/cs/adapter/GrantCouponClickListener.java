/*
 * Sends a claim request for one coupon row when its button is tapped, but only when the coupon has
 * stock and the per-user limit allows it. The JSON body carries the account id and login name that
 * GrantCouponAdapter captured, plus the coupon's grant id. The reply goes to a GrantCouponCallback
 * that updates this listener's coupon and adapter.
 */
package com.alveno.cs.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.entity.GrantCoupon;
import com.alveno.cs.util.HttpUtils;

import org.json.JSONObject;

final class GrantCouponClickListener implements View.OnClickListener {

	final GrantCouponAdapter adapter;
	final GrantCoupon coupon;
	
	GrantCouponClickListener(GrantCouponAdapter adapter, GrantCoupon coupon) {
		this.adapter = adapter;
		this.coupon = coupon;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		// Example: remain_amount 5 with max_rcv_amount 0 sends the request. max_rcv_amount 3 with
		// getedCount 3 does nothing, and so does any negative max_rcv_amount.
		if((coupon.remain_amount > 0) && 
				((coupon.max_rcv_amount == 0) || (coupon.max_rcv_amount > 0 && coupon.getedCount<coupon.max_rcv_amount))){	//剩余数量>0，且不限领或未超过个人限领数量
			
			JSONObject params = null;
			try {
				params = new JSONObject();
				params.put("account_id", adapter.supermarketId);
				params.put("account_name", adapter.loginName);
				params.put("coupon_grant_id", coupon.id);
			} catch (Exception e) {
				e.printStackTrace();
			}

			String url = AppConstants.shopGrantCouponUrl;
			
			//发送领取请求
			HttpUtils.post(adapter.activity, url, params, new GrantCouponCallback(this));
		}
		
	}

}
