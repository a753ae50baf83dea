/*
 * Sends each finished edit of the withdrawal amount to WithDrawActivity.onAmountChanged; the other
 * two TextWatcher callbacks are empty, so only afterTextChanged reaches the activity.
 */
package com.alveno.cs.personal.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class WithDrawTextWatcher implements TextWatcher {
	final WithDrawActivity activity;

	WithDrawTextWatcher(WithDrawActivity activity) {
		this.activity = activity;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		WithDrawActivity.onAmountChanged(activity, s);
	}
}
