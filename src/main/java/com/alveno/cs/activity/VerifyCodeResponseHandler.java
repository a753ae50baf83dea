/*
 * Checks the reply to a verification code. Code 1 opens RetypePasswordActivity with the user id
 * and name and closes this screen. Codes 2 and 3 toast that the code is wrong or has expired, and
 * other codes do nothing. A JSON error toasts that the server data was invalid.
 */
package com.alveno.cs.activity;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;

final class VerifyCodeResponseHandler extends AsyncHttpResponseHandler {
	final PhoneCodeActivity phoneCodeActivity;

	VerifyCodeResponseHandler(PhoneCodeActivity phoneCodeActivity) {
		this.phoneCodeActivity = phoneCodeActivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String json = new String(responseBody);
		try {
			int code = ResponseParser.getBusinessCode(json);
			if (code == 1) {
				Intent intent = new Intent(phoneCodeActivity, RetypePasswordActivity.class);
				// The extras are keyed "Userid" and "userName", and the receiving screen has to
				// read these same keys.
				intent.putExtra("Userid", this.phoneCodeActivity.userId);
				intent.putExtra("userName", this.phoneCodeActivity.userName);

				this.phoneCodeActivity.startActivity(intent);
				// finish runs after startActivity, so the phone code screen does not stay beneath
				// the password screen.
				this.phoneCodeActivity.finish();
			}

			// The checks are separate ifs, but a code can match only one of them.
			if (code == 2) {
				// 验证码输入有误
				this.phoneCodeActivity.displayToast("您输入的验证码有误，请重新输入");
			}

			if (code == 3) {
				// 验证码已经失效
				this.phoneCodeActivity.displayToast("您的验证码已经失效，请重新获取");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.phoneCodeActivity.displayToast("服务器返回数据异常，请稍后重试");
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// HTTP failures go to the shared status-code handler.
		CommonUtils.process400Error2(phoneCodeActivity, statusCode);
	}
}
