/*
 * Handles the HTTP reply to an add request sent by CollectManager's postCollect, hiding the
 * loading dialog first in both callbacks. Success parses the business code, message and content
 * with ResponseParser and hands them to the manager's collect listener. Failure hands the status
 * code to that listener before the login or busy-toast handling.
 */
package com.alveno.cs.util;

import android.app.Activity;
import android.content.Intent;

import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.activity.LoginActivity;

import org.apache.http.Header;
import org.json.JSONException;

final class CollectResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
	
	final CollectManager manager;
	
	final Activity activity;
	
	CollectResponseHandler(CollectManager manager, Activity activity)
	{
		this.manager = manager;
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statuCode, Header[] headers, byte[] response)
	{
		CommonUtils.hideDialogForLoading();
		String responseString = new String(response);
		try
		{
			int businessCode = ResponseParser.getBusinessCode(responseString);
			String msg = ResponseParser.getRequsetMsg(responseString);
			String ContentString = ResponseParser.getContentBySuccess(responseString);
			// The listener comes from the shared manager at reply time, so a listener set after
			// sending is the one notified; when it is null nobody is told.
			if (manager.collectListener != null)
			{
				manager.collectListener.onCollectSuccess(businessCode, msg, ContentString);
			}
		}
		catch (JSONException e)
		{
			// Unparsable text is only printed, so the listener hears nothing on this path.
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFailure(int statuCode, Header[] headers, byte[] responseBody, java.lang.Throwable error)
	{
		CommonUtils.hideDialogForLoading();
		if (manager.collectListener != null)
		{
			manager.collectListener.onCollectFailure(statuCode);
		}
		// Only AppConstants.request_clienterror forces the move to LoginActivity and closes MainActivity
		// and this activity.
		if (statuCode == AppConstants.request_clienterror)
		{
			ToastUtils.showToast(activity, "您的账户已在其他手机登录！");
			Intent intent = new Intent();
			intent.setClass(activity, LoginActivity.class);
			activity.startActivity(intent);
			((MyApplication)activity.getApplication()).finishActivity("com.alveno.cs.activity.MainActivity");
			activity.finish();
		}
		else
		{
			// Every status other than request_clienterror, including other error codes, gets this
			// same busy toast.
			ToastUtils.showToast(activity, "服务器繁忙...");
		}
	}
	
}
