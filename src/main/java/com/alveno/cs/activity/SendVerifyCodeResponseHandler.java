/*
 * Handles the reply to a request that sends a verification code on the phone code screen. It
 * stores the business code as text in authCode and moves focus to the code field. HTTP failures go
 * to the shared status-code handler.
 */
package com.alveno.cs.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;

final class SendVerifyCodeResponseHandler extends AsyncHttpResponseHandler {
	final PhoneCodeActivity phoneCodeActivity;

	SendVerifyCodeResponseHandler(PhoneCodeActivity phoneCodeActivity) {
		this.phoneCodeActivity = phoneCodeActivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String json = new String(responseBody);
		try {
			// The business code is stored as text, so 1 becomes "1". If parsing throws, authCode
			// keeps its previous value.
			this.phoneCodeActivity.authCode = (ResponseParser.getBusinessCode(json) + "");
			ResponseParser.getContentBySuccess(json, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Focus moves to the code field even when parsing failed.
		this.phoneCodeActivity.codeEdit.requestFocus();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		new StringBuilder("----------发送验证码失败--------").append(error.toString());
		CommonUtils.process400Error2(phoneCodeActivity, statusCode);
	}
}
