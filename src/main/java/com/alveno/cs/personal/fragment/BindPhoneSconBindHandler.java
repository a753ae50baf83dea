/*
 * Completes phone binding, using the phone number that was submitted when the handler was built.
 * On a success reply it always toasts the server message. On business code 1 it also closes the
 * activity, stores the number on the current user and, when that user has no pay password, sets
 * the application's shouldAlertPwd flag. Failures report the status through process400Error2.
 */
package com.alveno.cs.personal.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.MyApplication;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.util.CommonUtils;

import org.apache.http.Header;
import org.json.JSONException;

final class BindPhoneSconBindHandler extends AsyncHttpResponseHandler {
	/**
	 * The number is written onto the current user only after a code-1 reply.
	 */
	final String phone;
	final BindPhoneSconFragment fragment;

	BindPhoneSconBindHandler(BindPhoneSconFragment fragment,
			String phone) {
		this.fragment = fragment;
		this.phone = phone;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String s3 = new String(responseBody);
			int j = ResponseParser.getBusinessCode(s3);
			String s4 = ResponseParser.getRequsetMsg(s3);
			ToastUtils.showToast(fragment.getActivity(),s4, Toast.LENGTH_SHORT);
			if (j == 1) {
				// finish() only requests the close. The user updates below still run within this
				// same callback.
				fragment.getActivity().finish();
				UserManager.getInstance().getCurrentUser().setCellPhone(phone);
				if(!UserManager.getInstance().getCurrentUser().isHavePayPwd()){
					MyApplication.getInstance().setShouldAlertPwd(true);
				}
			}
		} catch (JSONException json_exception) {
			json_exception.printStackTrace();
		} finally {
			CommonUtils.hideDialogForLoading();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable throwable) {
		CommonUtils.process400Error2(fragment.getActivity(), statusCode);
	}
}
