/*
 * Handles the reply to a login-password change. On business code 1 it clears alias and tags
 * through CommonUtils, the in-memory user and the stored login flag, then opens the login screen
 * and closes the main activity and itself. Any business code shows the server message as a toast.
 * The loading dialog is hidden on every success-path outcome.
 */
package com.alveno.cs.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;

final class ModifyLoginPasswordCallback extends AsyncHttpResponseHandler{
	final ModifyLoginPasswordActivity activity;
	
	ModifyLoginPasswordCallback(final ModifyLoginPasswordActivity activity){
		this.activity=activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String str = new String(responseBody);

		try {
			int code = ResponseParser.getBusinessCode(str);
			String msg = ResponseParser.getRequsetMsg(str);

			NBSJSONObjectInstrumentation.init(str);

			// Every code shows msg below.
			if (code == 1) {
				CommonUtils.setAliasAndTagsNull(activity.getApplicationContext());
				// --------------------清除缓存-----------------------------
				// 清除内存
				UserManager.clearUserMemory();

				// 清除preference
				PreferenceUtils.putBoolean(activity.context, "login", false);

				activity.startActivity(LoginActivity.class);
				// MainActivity is closed by its fully qualified name as a string, so renaming or
				// moving that class means updating this string.
				activity.finishActivity("com.alveno.cs.activity.MainActivity");
				activity.finish();
			}

			// 提示框
			activity.displayToast(msg);

		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			CommonUtils.hideDialogForLoading();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		CommonUtils.process400Error2(activity, statusCode);
	}
}
