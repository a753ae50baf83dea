/*
 * Handles the reply to a real-name submission: the server message is shown as a toast for every
 * code, and the screen closes only on business code 1.
 */
package com.alveno.cs.personal.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.util.CommonUtils;

import org.apache.http.Header;
import org.json.JSONException;

final class RealNameSubmitResponseHandler extends AsyncHttpResponseHandler {
	final RealNameAuthenticActivity activity;

	RealNameSubmitResponseHandler(RealNameAuthenticActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String jsonStr = new String(responseBody);
		new StringBuilder("jsonStr--->").append(jsonStr.toString());
		try {
			int code = ResponseParser.getBusinessCode(jsonStr);
			String msg = ResponseParser.getRequsetMsg(jsonStr);
			if (code == 1) {
				// The application context is used so the toast is not tied to the activity
				// finished on the next line.
				ToastUtils.showToast(activity.getApplicationContext(), msg);
				activity.finish();
			} else {
				ToastUtils.showToast(activity.getApplicationContext(), msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
			// Hiding the loading dialog in finally also covers a reply that fails to parse.
			CommonUtils.hideDialogForLoading();
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		CommonUtils.process400Error2(activity, statusCode);
	}

}
