/*
 * Enables the next button on the phone code screen only while the code field passes
 * DataFormatUtils.isNotNull, checking again after every edit.
 */
package com.alveno.cs.activity;

import android.text.Editable;

import com.alveno.cs.listener.ButtonStateWatcher;
import com.alveno.cs.util.DataFormatUtils;

final class PhoneCodeTextWatcher extends ButtonStateWatcher {
	final PhoneCodeActivity phoneCodeActivity;

	PhoneCodeTextWatcher(PhoneCodeActivity phoneCodeActivity) {
		this.phoneCodeActivity = phoneCodeActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is trimmed before the check, so surrounding spaces are removed before isNotNull
		// decides.
		String code = this.phoneCodeActivity.codeEdit.getText().toString().trim();
		if (DataFormatUtils.isNotNull(code)) {
			this.phoneCodeActivity.nextButton.setEnabled(true);
		} else {
			this.phoneCodeActivity.nextButton.setEnabled(false);
		}
	}
}
