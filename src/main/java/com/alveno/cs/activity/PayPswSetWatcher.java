/*
 * Calls ModifyPayPswActivity.updateButtonEnabled with the flag true at each stage of a text
 * change, before, during and after, so the final call of each edit sees the applied text.
 */
package com.alveno.cs.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PayPswSetWatcher implements TextWatcher{
	final ModifyPayPswActivity activity;
	
	PayPswSetWatcher(ModifyPayPswActivity activity2){
		activity=activity2;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		ModifyPayPswActivity.updateButtonEnabled(activity, true);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		ModifyPayPswActivity.updateButtonEnabled(activity, true);
	}

	@Override
	public void afterTextChanged(Editable s) {
		ModifyPayPswActivity.updateButtonEnabled(activity, true);
	}
}
