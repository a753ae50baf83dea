/*
 * Handles the reply to the second registration step. Codes 1 and 6 read tel from the content, open
 * RegisterSuccessActivity with the code as result and tel as an extra, then finish this screen.
 * Other codes toast msg and re-enable registerButton. HTTP failures re-enable the button, hide the
 * dialog and toast the generic error string.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.R;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册第二步回调函数。
 */
final class RegisterTwoResponseHandler extends AsyncHttpResponseHandler {
	final RegisterTwoActivity registerTwoActivity;

	RegisterTwoResponseHandler(RegisterTwoActivity registerTwoActivity) {
		this.registerTwoActivity = registerTwoActivity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The dialog is hidden before parsing, so it closes even if a JSONException follows.
		CommonUtils.hideDialogForLoading();
		String json = new String(responseBody);
		try {
			int resultCode = ResponseParser.getBusinessCode(json);
			String msg = ResponseParser.getRequsetMsg(json);
			// tel is read only for the success codes, so a failure body without it still
			// reaches the toast and the button re-enable.
			String tel = null;
			if (resultCode == 1 || resultCode == 6) {
				String data = ResponseParser.getContentBySuccess(json,
						false);
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
				// getString throws when tel is missing, so codes 1 and 6 then skip navigation and
				// registerButton is left as it was.
				tel = jsonObject.getString("tel");
			}

			if (resultCode == 1) {// 转至注册成功页面
				Intent intent = new Intent(registerTwoActivity, RegisterSuccessActivity.class);
				// The two success branches differ only in the resultCode value they pass as
				// result.
				intent.putExtra("result", resultCode);
				intent.putExtra("tel", tel);
				registerTwoActivity.startActivity(intent);
				registerTwoActivity.finish();
			} else if (resultCode == 6) {
				Intent intent = new Intent(registerTwoActivity, RegisterSuccessActivity.class);
				intent.putExtra("result", resultCode);
				intent.putExtra("tel", tel);
				registerTwoActivity.startActivity(intent);
				registerTwoActivity.finish();
			} else {
				registerTwoActivity.displayToast(msg);
				registerTwoActivity.registerButton.setEnabled(true);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable e) {

		// The button is re-enabled first, so the user can submit again whatever happens below.
		registerTwoActivity.registerButton.setEnabled(true);
		CommonUtils.hideDialogForLoading();
		e.printStackTrace();
		new StringBuilder("-----注册错误-----------").append(e.toString());
		// The toast text comes from R.string.error, not from the exception.
		Toast toast = Toast.makeText(registerTwoActivity,
				registerTwoActivity.getResources().getString(
						R.string.error),
				Toast.LENGTH_LONG);
		if (!(toast instanceof Toast)) {
			toast.show();
		} else {
			VdsAgent.showToast((Toast) toast);
		}

	}
}
