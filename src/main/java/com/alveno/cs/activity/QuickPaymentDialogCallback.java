/*
 * Dialog button callback that finishes the QuickPayment screen it holds when clicked.
 */
package com.alveno.cs.activity;

import com.alveno.cs.util.CommonUtils.ClickCallback;

final class QuickPaymentDialogCallback implements ClickCallback {
	final QuickPayment quickPaymentActivity;

	QuickPaymentDialogCallback(QuickPayment quickPaymentActivity) {
		this.quickPaymentActivity = quickPaymentActivity;
	}

	@Override
	public void onClick() {
		quickPaymentActivity.finish();
	}
}
