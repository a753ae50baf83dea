/*
 * Moves the bind-phone flow from BindPhoneFirstFragment to a new BindPhoneSconFragment when the
 * server's business code is 1, and otherwise toasts the server message. The new fragment replaces
 * whatever occupies R.id.fl_mainLayoutId in the hosting activity. Failures hand the HTTP status to
 * CommonUtils.process400Error2.
 */
package com.alveno.cs.personal.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.R;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.util.CommonUtils;

import org.apache.http.Header;

final class BindPhoneFirstResponseHandler extends AsyncHttpResponseHandler {
	final BindPhoneFirstFragment fragment;

	BindPhoneFirstResponseHandler(BindPhoneFirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String s2 = new String(responseBody);
			int i = ResponseParser.getBusinessCode(s2);
			String s3 = ResponseParser.getRequsetMsg(s2);
			// The replace is committed only on code 1, so any other code leaves the first step on
			// screen.
			if (i == 1) {
				BindPhoneSconFragment sconFragment=new BindPhoneSconFragment();
				FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.fl_mainLayoutId, sconFragment).commit();
			} else {
				ToastUtils.showToast(fragment.getActivity(), s3, Toast.LENGTH_SHORT);
			}
		} catch (Exception exception) {
			return;
		} finally {
			CommonUtils.hideDialogForLoading();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
	Throwable error) {
		CommonUtils.process400Error2(fragment.getActivity(),statusCode);
	}
}
