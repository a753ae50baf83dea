/*
 * Shows the server's message as a short toast for any successful HTTP reply, whatever the business
 * code, and passes HTTP failures to CommonUtils.process400Error2. Unlike the other
 * payment-password callbacks, it does not hide the loading dialog. An unreadable message only
 * prints the stack trace.
 */
package com.alveno.cs.activity;

import android.widget.Toast;

import org.apache.http.Header;
import org.json.JSONException;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

final class PayPswToastCallback extends AsyncHttpResponseHandler{
	final ModifyPayPswActivity activity;
	
	PayPswToastCallback(ModifyPayPswActivity activity){
		this.activity=activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String str = new String(responseBody);
		
		try {
			String msg = ResponseParser.getRequsetMsg(str);
			ToastUtils.showToast(activity, msg, Toast.LENGTH_SHORT);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
		CommonUtils.process400Error2(activity, statusCode);
	}
}
