/*
 * Click listener that ties a DialogUtils.OnClickCallback to a Dialog. The callback runs before
 * dismiss, so if the callback throws, the dialog is never dismissed.
 */
package com.alveno.cs.util;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 点击时回调监听并关闭对话框
 */
final class ConfirmCallbackListener implements View.OnClickListener
{
	final DialogUtils.OnClickCallback listener;
	
	final Dialog dialog;
	
	ConfirmCallbackListener(DialogUtils.OnClickCallback listener, Dialog dialog)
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
		// Both steps are skipped for a null callback, which leaves the dialog showing after the
		// click.
		if (listener != null) {
			listener.onClick();
			dialog.dismiss();
		}
	} 
}
