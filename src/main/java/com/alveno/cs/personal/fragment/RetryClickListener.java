/*
 * Click listener for the coupon list's retry view, reaching the fragment through the
 * CouponsResponseHandler that created it. Each tap flips loaded and calls initData only when
 * loaded was false, so of two taps with no reply between them only the first reloads; a successful
 * reply sets loaded back to false.
 */
package com.alveno.cs.personal.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class RetryClickListener implements View.OnClickListener {
	final CouponsResponseHandler handler;
	RetryClickListener(CouponsResponseHandler handler) {
		this.handler = handler;
	}
	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		NBSEventTrace.onClickEvent(view);
		if(!this.handler.fragment.loaded){
			this.handler.fragment.initData();
		}
		this.handler.fragment.loaded = !this.handler.fragment.loaded;
	}
}
