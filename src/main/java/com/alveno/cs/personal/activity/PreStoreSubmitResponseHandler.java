/*
 * Handles the reply to a pre-store submission from PreStoreActivity. Code 1 moves on to quick
 * payment. Code 3 shows the server message in a two-button dialog whose callback,
 * PreStoreSubmitRetryListener, calls continuePreStore. Any other code shows the message as a
 * toast. The loading dialog is hidden whatever the outcome, and HTTP failures show the timeout
 * view.
 */
package com.alveno.cs.personal.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.activity.QuickPaymentActivity;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.util.CommonUtils;

import org.apache.http.Header;
import org.json.JSONObject;

final class PreStoreSubmitResponseHandler extends AsyncHttpResponseHandler {
	final PreStoreActivity activity;

	PreStoreSubmitResponseHandler(PreStoreActivity activity,boolean ifEnough) {
		this.activity = activity;
		this.ifEnough = ifEnough;
	}

	/**
	 * Fixed for each request and passed on inverted as the isEnoughMoey extra, so true here sends
	 * false.
	 */
	final boolean ifEnough;

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			PreStoreActivity.showContent(activity);
			String json = new String(responseBody);
			new StringBuilder("json-->").append(json.toString());
			int code = ResponseParser.getBusinessCode(json);
			String msg = ResponseParser.getRequsetMsg(json);
			String contentJson = ResponseParser.getContentBySuccess(json);
			// Code 1 opens quick payment with the returned SerialNum as the combined payment
			// number, sets result 1001 and closes this screen.
			if (code == 1) {
				JSONObject dataJson = new JSONObject(contentJson);
				String orderNo = dataJson.optString("SerialNum");
				Bundle bundle = new Bundle();
				bundle.putInt("payMentType", 1);
				// The amount is read from the input field when the reply arrives, not kept from
				// the moment of submission.
				bundle.putString("OrderMoney", activity.getInputAmount() + "");
				bundle.putString("CombinePayNumber", orderNo);
				bundle.putBoolean("isEnoughMoey", !ifEnough);
				new StringBuilder("bundle-->").append(bundle.toString());
				ActivityNavigator.turnToActivityWithBundle(activity.getContext(), QuickPaymentActivity.class, bundle);
				activity.setResult(1001);
				activity.finish();
			} else if (code == 3) {
				CommonUtils.showDialog(activity.getContext(), msg, "调整金额", "继续预存", null, new PreStoreSubmitRetryListener(this), false);
			} else {
				ToastUtils.showToast(activity.getContext(), msg, Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CommonUtils.hideDialogForLoading();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		PreStoreActivity.showServerTimeout(activity);
		CommonUtils.process400Error2(activity, statusCode);
	}
}
