/*
 * Back button handler for the quick payment screen. When the screen was opened from order
 * confirmation, it first opens MyOrderActivity with extras for all order states, pay way one and
 * not waiting for payment. In every case it then finishes the payment screen.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;

final class QuickPaymentBackClickListener implements View.OnClickListener {
	final QuickPaymentActivity quickPaymentActivity;

	QuickPaymentBackClickListener(QuickPaymentActivity quickPaymentActivity) {
		this.quickPaymentActivity = quickPaymentActivity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		// Only the confirm-order entry path redirects to the order list. Otherwise the screen
		// simply closes and returns to the screen below it.
		if (this.quickPaymentActivity.fromConfirmOrder) {
			Intent intent = new Intent(this.quickPaymentActivity, MyOrderActivity.class);
			intent.putExtra(AppConstants.orderStateKey, AppConstants.stateAllValue);
			intent.putExtra(AppConstants.paywayKey, AppConstants.paywayOneValue);
			intent.putExtra(AppConstants.isWaitForPayKey, false);
			this.quickPaymentActivity.startActivity(intent);
		}
		// finish runs after startActivity, so the order list takes the payment screen's place.
		this.quickPaymentActivity.finish();
	}
}
