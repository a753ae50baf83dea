/*
 * Handles the bind-card reply that also records the reserved phone. Code 1 sets verifyCodeState to
 * 2, stores pay_id and bind_id, copies the trimmed reserved phone into bindPhone and its formatted
 * form into bindPhoneNumberEdit, then moves the activity to step 3. Any other code toasts msg
 * without first checking whether it is empty.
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
 * 快捷支付界面，绑定银行卡并记录手机号的回调函数。
 */
final class BindInfoPhoneCallback extends AsyncHttpResponseHandler {
	final QuickPaymentActivity quickPaymentActivity;

	BindInfoPhoneCallback(QuickPaymentActivity quickPaymentActivity) {
		this.quickPaymentActivity = quickPaymentActivity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String json = new String(responseBody);
		try {
			int resultCode = ResponseParser.getBusinessCode(json);
			String msg = ResponseParser.getRequsetMsg(json);
			// This line comes after the two parse calls, so a JSONException from either of them
			// jumps to the catch before it runs.
			CommonUtils.hideDialogForLoading();
			if (resultCode == 1) {

				String jsonData = ResponseParser.getContentBySuccess(json);

				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonData);
				// This is set before the optInt reads; if init above throws, verifyCodeState keeps
				// its previous value.
				quickPaymentActivity.verifyCodeState = 2;

				quickPaymentActivity.payId = jsonObject.optInt("pay_id");
				quickPaymentActivity.bindId = jsonObject.optInt("bind_id");

				// 记录手机号并以格式化形式显示
				quickPaymentActivity.bindPhone = quickPaymentActivity.reservedPhoneEdit.getText().toString().trim();
				// An empty number skips formatting, and bindPhoneNumberEdit keeps its earlier text.
				if (!TextUtils.isEmpty(quickPaymentActivity.bindPhone)) {
					quickPaymentActivity.bindPhoneNumberEdit.setText(CommonUtils.formatPhoneNumber(quickPaymentActivity.bindPhone));
				}

				// This is called last, after payId, bindId and bindPhone have all been written.
				quickPaymentActivity.switchStep(3);

			} else {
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
