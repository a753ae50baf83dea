/*
 * Handles a dialog's cancel button: after the two click hooks run, it reports false to the confirm
 * listener and then dismisses the dialog.
 */
package com.alveno.cs.util;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class CancelClickListener implements View.OnClickListener{
	
	final DialogUtils.OnDialogConfirmListener listener;
	final Dialog dialog;

	CancelClickListener(DialogUtils.OnDialogConfirmListener listener, Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		// Both steps sit inside the null check, so with no listener the click neither reports nor
		// dismisses.
		if (listener != null) {
			listener.onDialogClick(false);
			dialog.dismiss();
		}
	}
}
