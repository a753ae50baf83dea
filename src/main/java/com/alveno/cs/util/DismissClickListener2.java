/*
 * Closes the given dialog on any click, after passing the click to the VdsAgent and NBSEventTrace
 * hooks; no listener is told.
 */
package com.alveno.cs.util;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class DismissClickListener2 implements View.OnClickListener {
	final Dialog dialog;

	DismissClickListener2(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		dialog.dismiss();
	}
}
