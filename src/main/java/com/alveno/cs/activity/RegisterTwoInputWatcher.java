package com.alveno.cs.activity;

import android.text.Editable;

import com.alveno.cs.listener.ButtonStateWatcher;
import com.alveno.cs.util.DataFormatUtils;

/**
 * The register button is enabled only when shop name, address detail and consignee are all
 * non-empty after trimming. All three are re-read on each change.
 */
final class RegisterTwoInputWatcher extends ButtonStateWatcher {
	final RegisterTwoActivity registerTwoActivity;

	RegisterTwoInputWatcher(RegisterTwoActivity registerTwoActivity) {
		this.registerTwoActivity = registerTwoActivity;
	}

	@Override
	public final void afterTextChanged(Editable s) {

		String shopCardNoText = registerTwoActivity.addressDetailEdit.getText().toString().trim();
		String shopNameText = registerTwoActivity.shopNameEdit.getText().toString().trim();
		String accountNameText = registerTwoActivity.consigneeEdit.getText().toString().trim();

		// 店铺名称、详细地址、收货人，不为空，注册按钮有效，否则无效
		if (!DataFormatUtils.isNotNull(shopCardNoText)
				|| !DataFormatUtils.isNotNull(shopNameText)
				|| !DataFormatUtils.isNotNull(accountNameText)) {
			registerTwoActivity.registerButton.setEnabled(false);
		} else {
			registerTwoActivity.registerButton.setEnabled(true);
		}

	}
}
