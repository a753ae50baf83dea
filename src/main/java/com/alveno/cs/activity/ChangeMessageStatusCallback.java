/*
 * Handles the reply to a request that changes a message's status: a success reads the body and
 * changes nothing on screen, while a failure passes the HTTP status to
 * CommonUtils.process400Error2 with the message activity.
 */
package com.alveno.cs.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.util.CommonUtils;

import org.apache.http.Header;

final class ChangeMessageStatusCallback extends AsyncHttpResponseHandler{
	final MessageActivity2 activity;
	
	ChangeMessageStatusCallback(final MessageActivity2 activity){
		this.activity=activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
		String str = new String(responseBody);
		new StringBuilder("改变消息状态--json-->").append(str.toString());
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable e) {
		new StringBuilder("改变消息状态--异常-->").append(e.toString());
		CommonUtils.process400Error2(activity, statusCode);
	}
}
