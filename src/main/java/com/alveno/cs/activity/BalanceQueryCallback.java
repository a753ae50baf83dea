/*
 * Handles the reply to the supported-banks query on the quick payment screen. On success it closes
 * the loading dialog, stores the DEBIT and CREDIT strings on the activity, and asks the activity
 * to show them when at least one is non-empty. Other business codes toast the server message, and
 * HTTP failures go to the shared status-code handler.
 */
package com.alveno.cs.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷支付界面，查询支持的银行(借记卡、信用卡)的回调函数。
 */
final class BalanceQueryCallback extends AsyncHttpResponseHandler {
	final QuickPaymentActivity quickPaymentActivity;

	BalanceQueryCallback(QuickPaymentActivity quickPaymentActivity) {
		this.quickPaymentActivity = quickPaymentActivity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The body is decoded with the platform default charset before any parsing.
		String json = new String(responseBody);

		// The dialog is hidden before parsing, so it closes even when a JSONException follows.
		CommonUtils.hideDialogForLoading();
		try {
			int resultCode = ResponseParser.getBusinessCode(json);
			String msg = ResponseParser.getRequsetMsg(json);
			// Only business code 1 carries bank data. For any other code with an empty message,
			// nothing is shown.
			if (resultCode == 1) {
				String jsonData = ResponseParser.getContentBySuccess(json);
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonData);
				// optString returns "" for a missing key, so neither list is ever null.
				quickPaymentActivity.debitBankCodes = jsonObject.optString("DEBIT");
				quickPaymentActivity.creditBankCodes = jsonObject.optString("CREDIT");

				// The joined text is empty only when both lists are empty. One value is enough,
				// e.g. "" + "工商银行" still shows.
				if (!TextUtils.isEmpty(quickPaymentActivity.debitBankCodes + quickPaymentActivity.creditBankCodes)) {
					quickPaymentActivity.showSupportBanks();
				}

			} else if (!TextUtils.isEmpty(msg)) {
				ToastUtils.showToast(quickPaymentActivity, msg, Toast.LENGTH_LONG);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		CommonUtils
				.process400Error2(quickPaymentActivity, statusCode);
	}
}
