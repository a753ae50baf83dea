/*
 * Click listener that forwards each click to the VdsAgent and NBSEventTrace instrumentation hooks
 * and then dismisses the Dialog it holds, with no callback of any kind.
 */
package com.alveno.cs.util;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class DialogDismissClickListener implements View.OnClickListener
{
	final Dialog dialog;
	
	DialogDismissClickListener(Dialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		dialog.dismiss();
	}
}
