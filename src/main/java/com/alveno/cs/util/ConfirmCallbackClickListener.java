/*
 * Click listener that reports the click to the VdsAgent and NBSEventTrace hooks, runs the
 * DialogUtils.OnClickCallback, and only then dismisses the dialog.
 */
package com.alveno.cs.util;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class ConfirmCallbackClickListener implements View.OnClickListener
{
	final DialogUtils.OnClickCallback listener;
	
	final Dialog dialog;
	
	ConfirmCallbackClickListener(DialogUtils.OnClickCallback listener, Dialog dialog)
	{
		this.listener = listener;
		this.dialog = dialog;
	}
	
	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		// With a null callback the dialog is not dismissed either, so the click changes nothing on
		// screen.
		if (listener != null)
		{
			listener.onClick();
			dialog.dismiss();
		}
	} 
}
