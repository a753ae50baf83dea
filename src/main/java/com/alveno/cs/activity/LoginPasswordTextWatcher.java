/*
 * Enables the login-password screen's save button after each text change only when the trimmed old
 * and new passwords are both non-empty and the trimmed new password equals the trimmed
 * confirmation; otherwise it disables it.
 */
package com.alveno.cs.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class LoginPasswordTextWatcher implements TextWatcher{
	final ModifyLoginPasswordActivity activity;
	
	LoginPasswordTextWatcher(ModifyLoginPasswordActivity activity2){
		activity=activity2;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Because of trimming, "abc " and "abc" count as equal, and a field holding only spaces
		// counts as empty.
		if (!TextUtils.isEmpty(activity.oldPasswordEdit.getText().toString().trim())
				&& !TextUtils.isEmpty(activity.newPasswordEdit.getText().toString().trim())
				&& activity.newPasswordEdit.getText().toString().trim().equals(activity.confirmPasswordEdit.getText().toString().trim())) {
			activity.saveButton.setEnabled(true);
		} else {
			activity.saveButton.setEnabled(false);
		}
	}
}
