/*
 * Dialog button callback that performs no action when clicked, for a QuickPayment dialog whose
 * button needs none.
 */
package com.alveno.cs.activity;

import com.alveno.cs.util.CommonUtils.ClickCallback;

final class QuickPaymentEmptyCallback implements ClickCallback {
	final QuickPayment quickPaymentActivity;

	QuickPaymentEmptyCallback(QuickPayment quickPaymentActivity) {
		this.quickPaymentActivity = quickPaymentActivity;
	}

	@Override
	public void onClick() {

	}
}
