/*
 * Handles a reply on the payment card screen. Any server message is shown as a toast, and a
 * business code of 1 returns RESULT_OK to the caller and closes the screen. HTTP failures go to
 * process400Error2.
 */
package com.alveno.cs.personal.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.util.CommonUtils;

import org.apache.http.Header;
import org.json.JSONException;

final class PayMentCardResponseHandler extends AsyncHttpResponseHandler {
	final PayMentCardActivity activity;

	PayMentCardResponseHandler(PayMentCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		String json = new String(responseBody);
		try {
			int code = ResponseParser.getBusinessCode(json);
			String msg = ResponseParser.getRequsetMsg(json);
			// The message toast is shown for every code, so a rejected request also shows the
			// server text.
			if (!TextUtils.isEmpty(msg)) {
				ToastUtils.showToast(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT);
			}
			if (code == 1) {
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showToast(activity, "服务器繁忙...");
		} finally {
			// Runs after both a parsed and an unparsable reply, so the loading dialog never stays
			// open after a success callback.
			CommonUtils.hideDialogForLoading();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		CommonUtils.process400Error2(activity, statusCode);
	}
}
