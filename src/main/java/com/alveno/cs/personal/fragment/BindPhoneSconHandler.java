/*
 * Toasts the server message from a reply to a request sent by BindPhoneSconFragment, whatever the
 * business code is, and then hides the loading dialog. Failures pass the HTTP status to
 * process400Error2.
 */
package com.alveno.cs.personal.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.util.CommonUtils;

import org.apache.http.Header;
import org.json.JSONException;

final class BindPhoneSconHandler extends AsyncHttpResponseHandler {
	final BindPhoneSconFragment fragment;

	BindPhoneSconHandler(BindPhoneSconFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The body is decoded before the try, so only JSONExceptions from the parser calls are
		// caught below.
		String s2=new String(responseBody);
		try {
			String s3=ResponseParser.getRequsetMsg(s2);
			ResponseParser.getBusinessCode(s2);
			ToastUtils.showToast(fragment.getActivity(),s3, Toast.LENGTH_SHORT);
		} catch (JSONException json_exception) {
			json_exception.printStackTrace();
		} finally {
			// Runs even when parsing threw, so the loading dialog never stays up after a success
			// reply.
			CommonUtils.hideDialogForLoading();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		CommonUtils.process400Error2(fragment.getActivity(), statusCode);
		
	}
}
