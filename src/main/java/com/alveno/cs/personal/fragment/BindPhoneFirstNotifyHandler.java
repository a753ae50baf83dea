/*
 * Handles the server's reply to a request sent from BindPhoneFirstFragment. On success it reads
 * the business code and message from the body, and it toasts the message only when the code is not
 * 1. On failure it passes the HTTP status to CommonUtils.process400Error2.
 */
package com.alveno.cs.personal.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.util.CommonUtils;

import org.apache.http.Header;
import org.json.JSONException;

final class BindPhoneFirstNotifyHandler extends AsyncHttpResponseHandler {
	final BindPhoneFirstFragment fragment;

	BindPhoneFirstNotifyHandler(BindPhoneFirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String s2 = new String(responseBody);
			String s5 = ResponseParser.getRequsetMsg(s2);
			int i = ResponseParser.getBusinessCode(s2);
			// Code 1 passes silently. Any other code shows the server's own message.
			if (i != 1) {
				ToastUtils.showToast(fragment.getActivity(), s5, Toast.LENGTH_SHORT);
			}
		} catch (JSONException json_exception) {
			// A JSONException from either parser call is printed and swallowed. The finally block
			// still hides the loading dialog.
			json_exception.printStackTrace();
		} finally {
			CommonUtils.hideDialogForLoading();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		CommonUtils.process400Error2(fragment.getActivity(), statusCode);
	}
}
