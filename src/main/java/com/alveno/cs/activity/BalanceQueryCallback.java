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
 * 快捷支付界面，查询余额的回调函数。
 */
final class BalanceQueryCallback extends AsyncHttpResponseHandler {
	final QuickPaymentActivity quickPaymentActivity;

	BalanceQueryCallback(QuickPaymentActivity quickPaymentActivity) {
		this.quickPaymentActivity = quickPaymentActivity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String json = new String(responseBody);

		// The loading dialog is hidden before parsing, so it closes even if parsing throws.
		CommonUtils.hideDialogForLoading();
		try {
			int resultCode = ResponseParser.getBusinessCode(json);
			String msg = ResponseParser.getRequsetMsg(json);
			if (resultCode == 1) {
				String jsonData = ResponseParser.getContentBySuccess(json);
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonData);
				// optString returns "" for a missing key, so neither balance is ever null.
				quickPaymentActivity.debitBalance = jsonObject.optString("DEBIT");
				quickPaymentActivity.creditBalance = jsonObject.optString("CREDIT");

				// The joined text is empty only when both balances are empty. One value is enough,
				// e.g. "" + "12.00" still shows.
				if (!TextUtils.isEmpty(quickPaymentActivity.debitBalance + quickPaymentActivity.creditBalance)) {
					quickPaymentActivity.showBalance();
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
