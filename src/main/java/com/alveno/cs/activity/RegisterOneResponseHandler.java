/*
 * Handles the reply to the first registration step request. Codes 2 and 3 toast and open
 * LoginActivity. Code 1 toasts and stores num and mobile from the content as authCode and
 * verifyResult, and every other code toasts the message. HTTP failures go to the shared
 * status-code handler.
 */
package com.alveno.cs.activity;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册阶段1的回调函数。
 */
final class RegisterOneResponseHandler extends AsyncHttpResponseHandler {
	final RegisterOneActivity registerOneActivity;

	RegisterOneResponseHandler(RegisterOneActivity registerOneActivity) {
		this.registerOneActivity = registerOneActivity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String json = new String(responseBody);
		try {
			int resultCode = ResponseParser.getBusinessCode(json);
			String msg = ResponseParser.getRequsetMsg(json);

			// data is parsed only for code 1, so codes 2 and 3 do not depend on it.
			// Code 2 passes the typed userName to login, and code 3 passes an empty one. Each
			// code shows a single toast. This screen is not finished.
			if (resultCode == 2) {
				registerOneActivity.displayToast(msg);
				// 提示后直接转入登录页面，并带上用户名
				Intent intent = new Intent(registerOneActivity, LoginActivity.class);
				// This is the activity's username field; usernameEdit is not re-read here.
				intent.putExtra("userName", registerOneActivity.username);
				registerOneActivity.startActivity(intent);
			} else if (resultCode == 3) {// 手机号码已有绑定账户
				registerOneActivity.displayToast("您的手机号已有绑定账户，可直接登录");
				Intent intent = new Intent(registerOneActivity, LoginActivity.class);
				intent.putExtra("userName", "");
				registerOneActivity.startActivity(intent);
			} else if (resultCode == 1) {
				String data = ResponseParser.getContentBySuccess(json, false);
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
				// The toast comes before the getString calls, so a reply missing num or mobile
				// still shows msg before the JSONException is logged.
				registerOneActivity.displayToast(msg);
				// 记录返回的编号及手机号
				registerOneActivity.authCode = jsonObject.getString("num");
				registerOneActivity.verifyResult = jsonObject.getString("mobile");
			} else {
				registerOneActivity.displayToast(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable e) {
		CommonUtils
				.process400Error2(registerOneActivity, statusCode);
	}

}
