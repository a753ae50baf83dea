/*
 * Handles the reply to submitting the first registration step. The server message is toasted for
 * every code, and on code 1 RegisterTwoActivity starts with the activity's username and password
 * as extras. A JSONException shows a fixed server-data error toast, and HTTP failures go to the
 * shared status-code handler.
 */
package com.alveno.cs.activity;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 注册阶段1提交后的回调函数，成功后进入注册第二步。
 */
final class RegisterStepTwoHandler extends AsyncHttpResponseHandler {
	final RegisterOneActivity registerOneActivity;

	RegisterStepTwoHandler(RegisterOneActivity registerOneActivity) {
		this.registerOneActivity = registerOneActivity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String json = new String(responseBody);
		try {
			int resultCode = ResponseParser.getBusinessCode(json);
			String msg = ResponseParser.getRequsetMsg(json);
			// The toast comes before the code check, so code 1 shows msg as well as moving on.
			registerOneActivity.displayToast(msg);
			if (resultCode == 1) {// 跳转至注册第二步页面
				Intent intent = new Intent(registerOneActivity, RegisterTwoActivity.class);

				intent.putExtra("userName", registerOneActivity.username);
				intent.putExtra("password", registerOneActivity.password);

				// The first screen is not finished, so it stays beneath step two.
				registerOneActivity.startActivity(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			registerOneActivity.displayToast("服务器返回数据异常，请稍后重试");
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable e) {
		CommonUtils
				.process400Error2(registerOneActivity, statusCode);

	}

}
