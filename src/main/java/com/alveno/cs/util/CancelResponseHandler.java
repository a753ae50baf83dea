/*
 * Handles the HTTP reply to a request sent by CollectManager.cancelCollect, hiding the loading
 * dialog first in both callbacks. On success it parses the business code, message and content from
 * the JSON text with ResponseParser and passes them to the manager's cancel listener. On failure
 * it passes the status code to that listener before handling the status itself.
 */
package com.alveno.cs.util;

import android.app.Activity;
import android.content.Intent;

import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.activity.LoginActivity;

import org.apache.http.Header;
import org.json.JSONException;

final class CancelResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
	final CollectManager manager;
	
	final Activity activity;
	
	CancelResponseHandler(CollectManager manager, Activity activity)
	{
		this.manager = manager;
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statuCode, Header[] headers, byte[] respons)
	{
		CommonUtils.hideDialogForLoading();
		// The String constructor decodes the body with the platform default charset.
		String responseString = new String(respons); // 服务器返回的JSON字符串
		try
		{
			int BussinessCode = ResponseParser.getBusinessCode(responseString);
			String msg = ResponseParser.getRequsetMsg(responseString);
			String ContentString = ResponseParser.getContentBySuccess(responseString);
			// The listener is read from the shared manager when the reply arrives, so it is
			// whichever one was set last; when it is null the parsed values go nowhere.
			if (manager.cancelListener != null)
			{
				manager.cancelListener.onCancelSuccess(BussinessCode, msg, ContentString);
			}
		}
		catch (JSONException e)
		{
			// If the text cannot be parsed, the error is only printed and the listener is not
			// called.
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFailure(int statuCode, Header[] headers, byte[] responseBody, java.lang.Throwable error)
	{
		CommonUtils.hideDialogForLoading();
		if (manager.cancelListener != null)
		{
			manager.cancelListener.onCancelFailure(statuCode);
		}
		// A status equal to AppConstants.request_clienterror opens LoginActivity, then finishes
		// MainActivity and this activity. Any other status shows a busy toast.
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
			ToastUtils.showToast(activity, "服务器繁忙...");
		}
	}
	
}
