/*
 * Click listener that reports the click to the VdsAgent and NBSEventTrace hooks, dismisses its
 * AlertDialog, and then runs the CommonUtils.ClickCallback if one was given.
 */
package com.alveno.cs.util;

import android.app.AlertDialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class DialogActionListener implements View.OnClickListener
{
	
	final AlertDialog dialog;
	
	final CommonUtils.ClickCallback callback;
	
	DialogActionListener(AlertDialog dialog, CommonUtils.ClickCallback callback)
	{
		this.dialog = dialog;
		this.callback = callback;
	}
	
	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		// Dismissal comes before the callback, so the dialog closes even when the callback is
		// null.
		dialog.dismiss();
		if (callback != null)
			callback.onClick();
	}
	
}
