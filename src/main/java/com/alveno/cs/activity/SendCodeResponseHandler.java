/*
 * Handles the reply to a request for an SMS code on the quick payment screen. Code 1 shows a
 * success toast, and any other code shows the server message. For a non-1 code or an HTTP failure,
 * the code countdown timer is cancelled unless verifyLimited is set.
 */
package com.alveno.cs.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;

final class SendCodeResponseHandler extends AsyncHttpResponseHandler {
	final QuickPaymentActivity quickPaymentActivity;

	SendCodeResponseHandler(QuickPaymentActivity quickPaymentActivity) {
		this.quickPaymentActivity = quickPaymentActivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String json = new String(responseBody);
		try {
			int code = ResponseParser.getBusinessCode(json);
			String msg = ResponseParser.getRequsetMsg(json);
			String jsBody = ResponseParser.getContentBySuccess(json);
			// The content is parsed as a JSON object, so a malformed body throws here and skips
			// both toasts. The finally block still hides the loading dialog.
			NBSJSONObjectInstrumentation.init(jsBody);

			if (code == 1) {
				ToastUtils.showToast(this.quickPaymentActivity,
						"验证码发送成功", Toast.LENGTH_SHORT);
			} else {
				ToastUtils.showToast(this.quickPaymentActivity, msg, Toast.LENGTH_SHORT);
				// When verifyLimited is true, the countdown keeps running even after an error
				// reply.
				if (!quickPaymentActivity.verifyLimited) {// 点击发送短信验证,服务器未限制时
					// 取消验证码定时器
					quickPaymentActivity.countDownTimer.cancel(true);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			CommonUtils.hideDialogForLoading();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		if (!quickPaymentActivity.verifyLimited) { // 点击发送短信验证, 服务器未限制时
			// 取消验证码定时器
			quickPaymentActivity.countDownTimer.cancel(true);
		}
		// The status code then goes to the shared HTTP error handler.
		CommonUtils.process400Error2(this.quickPaymentActivity, statusCode);
	}
}
