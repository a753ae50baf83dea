/*
 * Writes the date picked in the wheel dialog into the quick payment screen's validity field.
 */
package com.alveno.cs.activity;

import com.alveno.cs.customview.wheel.WheelDialog;

final class ExpiryDateSelectListener implements
		WheelDialog.OnDateSelectListener {
	final QuickPaymentActivity quickPaymentActivity;

	ExpiryDateSelectListener(QuickPaymentActivity quickPaymentActivity) {
		this.quickPaymentActivity = quickPaymentActivity;
	}

	@Override
	public void onClick(String dateMonth, String date, String month) {
		// Only dateMonth and date are used, joined with a hyphen.
		this.quickPaymentActivity.validityText.setText(dateMonth + "-" + date);
	}
}
