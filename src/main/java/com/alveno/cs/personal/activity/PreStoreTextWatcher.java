/*
 * Forwards each finished edit of the pre-store amount field to
 * PreStoreActivity.onMoneyInputChanged; the before and during callbacks are empty, so checks see
 * only the final text.
 */
package com.alveno.cs.personal.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PreStoreTextWatcher implements TextWatcher {
	final PreStoreActivity activity;

	PreStoreTextWatcher(PreStoreActivity activity) {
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
		PreStoreActivity.onMoneyInputChanged(activity, s);
	}
}
