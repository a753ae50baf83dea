/*
 * Click listener that forwards each click to the VdsAgent and NBSEventTrace instrumentation hooks
 * and then dismisses the AlertDialog passed to its constructor, whichever view was tapped.
 */
package com.alveno.cs.util;

import android.app.AlertDialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class AlertDismissListener implements View.OnClickListener
{
	final AlertDialog dialog;
	
	AlertDismissListener(AlertDialog dialog)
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
