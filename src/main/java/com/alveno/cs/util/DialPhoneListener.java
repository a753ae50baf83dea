/*
 * Click listener that opens the phone dialer with the stored number. On a device that
 * CommonUtils.isTabletDevice reports as a tablet, it shows a long toast instead.
 */
package com.alveno.cs.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.MyApplication;

final class DialPhoneListener implements View.OnClickListener
{
	
	final String phoneNumber;
	
	final Context context;
	
	DialPhoneListener(String phoneNumber, Context context)
	{
		this.phoneNumber = phoneNumber;
		this.context = context;
	}
	
	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		boolean isTabletDevice = CommonUtils.isTabletDevice();
		if (!isTabletDevice)
		{
			// Only hyphens are stripped before the tel: URI is built, so "12-34" becomes
			// "tel:1234"; spaces and other characters stay as they are.
			String replaceAll = phoneNumber.replace("-", "");
			Uri parse = Uri.parse("tel:" + replaceAll);
			Intent localIntent = new Intent(Intent.ACTION_DIAL, parse);
			// FLAG_ACTIVITY_NEW_TASK lets the stored context start the dialer even when that
			// context is not an Activity.
			localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(localIntent);
		} else
		{
			// This toast uses the application instance, not the stored context.
			Toast.makeText(MyApplication.getInstance(), "您的手机暂不支持拨打电话",
					Toast.LENGTH_LONG).show();
		}
	}
	
}
