/*
 * Reports a click to VdsAgent and NBSEventTrace, then calls returnToLogin on
 * ModifySuccessActivity.
 */
package com.alveno.cs.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class ModifySuccessClickListener implements android.view.View.OnClickListener{
	final ModifySuccessActivity activity;
	
	ModifySuccessClickListener(ModifySuccessActivity activity2){
		activity=activity2;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		activity.returnToLogin();
	}
}
