/*
 * Re-evaluates which pay button is enabled each time a watched field changes, based on the
 * activity's payMode. Mode 1 checks amountEdit for amountPayButton, and mode 3 checks
 * quickAmountEdit for quickPayButton. Mode 2 requires holder, card number and phone, plus verify
 * code and ID number while extraInfoLayout is visible. Any other payMode leaves every button
 * unchanged.
 */
package com.alveno.cs.activity;

import android.text.TextUtils;
import android.view.View;

import com.alveno.cs.customview.ModifyButtonWatcher.ModifyListener;

/**
 * 支付按钮有效性监听器：当前支付方式下每个必填 EditText 的内容都不为空，支付按钮才有效；<br>
 * 若存在 EditText 的内容为空，支付按钮就无效。<br>
 */
final class ButtonStateUpdater implements
		ModifyListener {
	final QuickPaymentActivity quickPaymentActivity;

	ButtonStateUpdater(QuickPaymentActivity quickPaymentActivity) {
		this.quickPaymentActivity = quickPaymentActivity;
	}

	@Override
	public final void modifyButton() {

		// Each case touches only its own button, so the buttons for other modes keep whatever
		// state they last had.
		switch (quickPaymentActivity.payMode) {
		case 1:
			// 金额不为空,支付有效
			if (!TextUtils.isEmpty(quickPaymentActivity.amountEdit.getText().toString().trim())) {
				quickPaymentActivity.amountPayButton.setEnabled(true);
			} else {
				quickPaymentActivity.amountPayButton.setEnabled(false);
			}
			break;
		case 2:

			// 卡姓名、卡号、手机号、三个编辑框有一个为空，支付无效
			if (TextUtils.isEmpty(quickPaymentActivity.cardHolderEdit.getText().toString().trim())
					|| TextUtils.isEmpty(quickPaymentActivity.cardNumberEdit.getText().toString()
							.trim())
					|| TextUtils.isEmpty(quickPaymentActivity.phoneEdit.getText()
							.toString().trim())) {
				quickPaymentActivity.cardPayButton.setEnabled(false);
				// 附加信息可见时，“短信验证码”和“身份证号”项也不能为空，否则支付无效
			} else if (quickPaymentActivity.extraInfoLayout.getVisibility() == View.VISIBLE) {
				if (TextUtils
						.isEmpty(quickPaymentActivity.verifyCodeEdit.getText().toString().trim())
						|| TextUtils.isEmpty(quickPaymentActivity.idNumberEdit.getText()
								.toString().trim())) {
					quickPaymentActivity.cardPayButton.setEnabled(false);
				} else {
					quickPaymentActivity.cardPayButton.setEnabled(true);
				}
			} else {
				quickPaymentActivity.cardPayButton.setEnabled(true);
			}
			break;
		case 3:

			// 金额不为空，支付有效
			if (!TextUtils.isEmpty(quickPaymentActivity.quickAmountEdit.getText().toString().trim())) {
				quickPaymentActivity.quickPayButton.setEnabled(true);
			} else {
				quickPaymentActivity.quickPayButton.setEnabled(false);
			}
			break;
		}

	}
}
