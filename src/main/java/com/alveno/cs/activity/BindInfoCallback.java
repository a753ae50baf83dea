/*
 * Handles the bind-card reply on the quick payment screen. Code 1 unwraps the content, records
 * pay_id and bind_id on the activity and moves it to step 3. Other codes toast the server message
 * if there is one. A malformed body logs the error and shows a fixed bind-failed toast, and HTTP
 * failures go to the shared status-code handler.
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
 * 快捷支付界面，绑定银行卡的回调函数。
 */
final class BindInfoCallback extends AsyncHttpResponseHandler {
	final QuickPaymentActivity quickPaymentActivity;

	BindInfoCallback(QuickPaymentActivity quickPaymentActivity) {
		this.quickPaymentActivity = quickPaymentActivity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String json = new String(responseBody);
		// The dialog is hidden before parsing, so a parse error never leaves it open.
		CommonUtils.hideDialogForLoading();
		try {
			int resultCode = ResponseParser.getBusinessCode(json);
			String msg = ResponseParser.getRequsetMsg(json);
			if (resultCode == 1) {

				// 内容嵌套了两层，需要取两次
				String jsonData = ResponseParser.getContentBySuccess(json);
				jsonData = ResponseParser.getContentBySuccess(jsonData);

				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonData);

				// optInt yields 0 when a key is missing or not numeric, so a reply without ids
				// still reaches step 3 with payId and bindId of 0.
				quickPaymentActivity.payId = jsonObject.optInt("pay_id");
				quickPaymentActivity.bindId = jsonObject.optInt("bind_id");
				quickPaymentActivity.switchStep(3);

			} else if (!TextUtils.isEmpty(msg)) {
				ToastUtils.showToast(quickPaymentActivity, msg, Toast.LENGTH_LONG);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showToast(quickPaymentActivity, "绑定银行卡失败", Toast.LENGTH_LONG);
		}

	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		CommonUtils
				.process400Error2(quickPaymentActivity, statusCode);
	}

}
