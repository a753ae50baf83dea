/*
 * Handles the auto-login reply for AutoLoginService. On business code 1 it merges the returned
 * content into the service's userInfo and records the two update flags. The finally block then
 * saves that user, its token and the push alias settings, and leaves visitor mode. Both callbacks
 * end by stopping the service.
 */
package com.alveno.cs.service;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.MyApplication;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class LoginResponseHandler extends AsyncHttpResponseHandler {

	final AutoLoginService loginService;

	LoginResponseHandler(AutoLoginService loginService) {
		super();
		this.loginService = loginService;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String response = new String(responseBody);

		// Starts at -1 so that a JSONException from getBusinessCode leaves code unequal to 1 and
		// the finally block skips saving.
		int code = -1;
		try {
			code = ResponseParser.getBusinessCode(response);
			if (1 == code) {
				JSONObject obj = NBSJSONObjectInstrumentation.init(ResponseParser.getContentBySuccess(response));
				loginService.userInfo = UserManager.getInstance().updataUser(NBSJSONObjectInstrumentation.toString(obj),loginService.userInfo);
				MyApplication.getInstance().setIsForceUpdata(obj.optBoolean("IsUpdate"));// 强制更新

				MyApplication.getInstance().setZhtxUpdate(obj.optBoolean("IsOwnUpdate"));// 自检更新
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// A JSONException thrown after code became 1 still reaches this branch, which then
			// saves userInfo as it stands.
			if (code == 1) {
				UserManager.savaUserInfo(loginService.userInfo);
				// Stores the refreshed token that the next login() reads.
				PreferenceUtils.putString(loginService.getApplicationContext(), "token", loginService.userInfo.getToken());

				/**
				 * 登录成功后调用CommonUtils.setAliasAndTags(Context context, boolean
				 * isOverWrite)接口重新设置参数.
				 */
				CommonUtils.setAliasAndTags(loginService.getApplicationContext(), true);
				MyApplication.getInstance().setIsVisitor(false);
				PreferenceUtils.putBoolean(loginService.getApplicationContext(),"firstIn",true);
			}
			loginService.stopSelf();
		}

	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		loginService.stopSelf();

	}
}
