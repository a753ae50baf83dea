/*
 * Handles the reply to one step of the payment-password change: the server message is always shown
 * as a toast, and only business code 1 advances the activity through nextStep. The loading dialog
 * is hidden on every success-path outcome, including unreadable JSON, and HTTP failures go to
 * CommonUtils.process400Error2.
 */
package com.alveno.cs.activity;

import android.widget.Toast;

import org.apache.http.Header;
import org.json.JSONException;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

final class ModifyPayPswCallback extends AsyncHttpResponseHandler{
	final ModifyPayPswActivity activity;
	
	ModifyPayPswCallback(ModifyPayPswActivity activity){
		this.activity=activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String str = new String(responseBody);
		
		try {
			int code = ResponseParser.getBusinessCode(str);
			String msg = ResponseParser.getRequsetMsg(str);
			
			// The toast comes before the code check, so a refusal is reported as well as a
			// success.
			ToastUtils.showToast(activity, msg, Toast.LENGTH_SHORT);
			
			if(code==1){
				activity.nextStep();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			CommonUtils.hideDialogForLoading();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
		CommonUtils.process400Error2(activity, statusCode);
	}
}
