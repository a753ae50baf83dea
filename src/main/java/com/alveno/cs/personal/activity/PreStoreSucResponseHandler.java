/*
 * Handles the red packet grab on the pre-store success screen. Code 1 marks it grabbed and stores
 * RpMoney behind a ￥ sign as redPacketMoney. Any other code or a parse error marks it not grabbed,
 * and the result dialog then opens either way.
 */
package com.alveno.cs.personal.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.CommonUtils;

import org.apache.http.Header;
import org.json.JSONObject;

final class PreStoreSucResponseHandler extends AsyncHttpResponseHandler {
	final PreStoreSucActivity activity;

	PreStoreSucResponseHandler(PreStoreSucActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String str = new String(responseBody);
			new StringBuilder("str-->").append(str.toString());
			int code = ResponseParser.getBusinessCode(str);
			if (code == 1) {
				activity.isGrabbed = true;
				JSONObject dataJson = new JSONObject(ResponseParser.getContentBySuccess(str));
				new StringBuilder("data-->").append(dataJson.toString());
				String money = dataJson.optString("RpMoney");
				// For example, an RpMoney of 5.00 is stored as ￥5.00.
				activity.redPacketMoney = "￥" + money;
			} else {
				activity.isGrabbed = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.isGrabbed = false;
		} finally {
			CommonUtils.hideDialogForLoading();
			// The result dialog is shown after every success callback, even when nothing was
			// grabbed.
			PreStoreSucActivity.showRedPacketDialog(activity);
		}
	}

	/**
	 * HTTP failures skip the result dialog and only pass the status to process400Error2.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		CommonUtils.process400Error2(activity, statusCode);
	}
}
