/*
 * Handles the reply to setting a payment password: the server message is shown as a long toast,
 * and on business code 1 the current user is marked as having a payment password and the screen
 * closes. The loading dialog is hidden on every success-path outcome, and HTTP failures go to
 * CommonUtils.process400Error2.
 */
package com.alveno.cs.activity;

import android.widget.Toast;

import org.apache.http.Header;
import org.json.JSONException;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

final class PayPswSetCallback extends AsyncHttpResponseHandler{
	final ModifyPayPswActivity activity;
	
	PayPswSetCallback(ModifyPayPswActivity activity){
		this.activity=activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String str = new String(responseBody);
		
		try {
			int code = ResponseParser.getBusinessCode(str);
			String msg = ResponseParser.getRequsetMsg(str);
			
			ToastUtils.showToast(activity, msg,Toast.LENGTH_LONG);
			if(code==1){
				// This changes only the user object held by UserManager; nothing is written to
				// preferences here.
				UserManager.getInstance().getCurrentUser().setIsHavePayPwd(true);
				activity.finish();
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
