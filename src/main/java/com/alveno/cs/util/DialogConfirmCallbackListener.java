/*
 * Click listener that reports the click to the VdsAgent and NBSEventTrace hooks, then tells a
 * DialogUtils.OnDialogConfirmListener the dialog was confirmed and dismisses it.
 */
package com.alveno.cs.util;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class DialogConfirmCallbackListener implements View.OnClickListener
{
	final DialogUtils.OnDialogConfirmListener listener;
	
	final Dialog dialog;
	
	DialogConfirmCallbackListener(DialogUtils.OnDialogConfirmListener listener, Dialog dialog)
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
		// onDialogClick always receives true from this class, and a null listener means the dialog
		// stays open.
		if (listener != null) {
			listener.onDialogClick(true);
			dialog.dismiss();
		}
	}
}
