/*
 * Handles the reply to a coupon claim request sent by GrantCouponClickListener. A business code of
 * 1 marks the listener's coupon as claimed, refreshes the adapter and shows a success toast. Any
 * other code shows the server's message instead. The finally block hides the loading dialog on
 * every onSuccess path, including a parse exception.
 */
package com.alveno.cs.adapter;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import org.apache.http.Header;

final class GrantCouponCallback extends AsyncHttpResponseHandler {

	final GrantCouponClickListener listener;
	
	GrantCouponCallback(GrantCouponClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] data) {
		// Decoded with the platform default charset.
		String ret = new String(data);
		try {
			if (ResponseParser.getBusinessCode(ret) == 1) {
				// account_id takes the user's supermarket id. When that id is above zero, convert
				// uses its already-claimed branch, where hasGet true shows the claimed label
				// unless remain_amount is zero or less.
				listener.coupon.account_id = UserManager.getInstance().getCurrentUser().getSupmarketId();
				listener.coupon.hasGet = true;
				listener.adapter.notifyDataSetChanged();
				ToastUtils.showToast(listener.adapter.activity, "领取成功");
				
			} else {
				ToastUtils.showToast(listener.adapter.activity, ResponseParser.getRequsetMsg(ret));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			CommonUtils.hideDialogForLoading();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] data,Throwable e) {
		
		// Only the status code is passed on; the reply body and the exception are not used.
		CommonUtils.process400Error2(listener.adapter.activity, statusCode);
	}

}
