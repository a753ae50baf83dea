/*
 * Fills MyBankActivity's bound-card header from the server's answer, writing straight into that
 * activity's fields. A failed answer only calls isBindTiXian(false). A good one calls
 * isBindTiXian(true) and then sets the bank name, last four digits, card type and icon.
 */
package com.alveno.cs.personal.activity;

import android.app.Activity;

import com.alveno.cs.MyApplication;
import com.alveno.cs.http.JsonResponseCallback;
import com.alveno.cs.personal.bean.MyBankCardBean;
import com.alveno.cs.util.CommonUtils;

final class BankCardCallback extends JsonResponseCallback<MyBankCardBean> {

	final MyBankActivity activity;

	BankCardCallback(MyBankActivity activity, Activity context, Class tClass) {
		super(context, tClass);
		this.activity = activity;
	}

	@Override
	public final void onStringSuccess(String t, MyBankCardBean response,
									  int rcode) {
		// Success means rcode 1 and a non-null body; anything else leaves the header untouched.
		if (response == null || rcode != 1) {
			activity.isBindTiXian(false);
			return;
		}

		String bankCardNumber = CommonUtils.decryRC4(response.getBankCardNumber());

		// Keeps the last four characters, e.g. "6222001234" gives "1234"; a number shorter than
		// four characters makes substring throw.
		String sublastFure = bankCardNumber.substring(bankCardNumber.length() - 4);

		// 设置卡类型
		String cardType = "信用卡";
		// Type 0 selects the savings-card label; any other value keeps the credit-card label.
		if (response.getBankCardType() == 0) {
			cardType = "储蓄卡";
		}

		activity.isBindTiXian(true);

		// 设置卡尾号
		activity.headerView.setTag(response);
		activity.nameText.setText(CommonUtils.decryRC4(response.getBankName()));
		activity.leftSubText.setText(String.format("尾号%s", sublastFure));
		activity.leftText.setText(cardType);

		MyApplication.getInstance().setImageUrl(activity.bankIcon, response.getBankIcon(),MyApplication.getInstance().cardImageOptions);
	}
}
