/*
 * Enables the next button of ForgotPasswordActivity only while the trimmed mobile text passes
 * DataFormatUtils.isNotNull, rechecked after each change.
 */
package com.alveno.cs.activity;

import android.text.Editable;

import com.alveno.cs.listener.ButtonStateWatcher;
import com.alveno.cs.util.DataFormatUtils;

//监听EditText，当手机号码输入完后才能设置下一步按钮为可用状态
final class ForgotPasswordTextWatcher extends ButtonStateWatcher {

	final ForgotPasswordActivity activity;
	
	ForgotPasswordTextWatcher(ForgotPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is read from the field itself rather than from s, and it is trimmed first.
		String mobile = activity.mobileEdit.getText().toString().trim();
		if(DataFormatUtils.isNotNull(mobile))
			activity.nextButton.setEnabled(true);
		else
			activity.nextButton.setEnabled(false);
	}
	
}
