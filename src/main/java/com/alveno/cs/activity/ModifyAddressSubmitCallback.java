/*
 * Handles the reply to saving an edited address: the server message is shown as a toast, the
 * loading dialog is hidden and the screen is closed. An HTTP failure passes the status to
 * CommonUtils.process400Error2.
 */
package com.alveno.cs.activity;

import org.apache.http.Header;
import org.json.JSONException;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.R;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

final class ModifyAddressSubmitCallback extends AsyncHttpResponseHandler{
	final ModifyAddressActivity activity;
	
	ModifyAddressSubmitCallback(ModifyAddressActivity activity){
		this.activity=activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String str = new String(responseBody);

		try {
			// The business code is not checked, so the screen closes whatever the message says.
			String msg = ResponseParser.getRequsetMsg(str);
			CommonUtils.hideDialogForLoading();
			activity.displayToast(msg);
			activity.finish();
		} catch (JSONException e) {
			// When the message can't be read, the loading dialog is hidden, an error is shown and
			// the screen stays open.
			CommonUtils.hideDialogForLoading();
			activity.displayToast(activity.getResources().getString(R.string.error));
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		CommonUtils.process400Error2(activity, statusCode);
	}
}
