/*
 * When the confirm field loses focus, compares the confirm-password text with the password text
 * and toasts when they differ.
 */
package com.alveno.cs.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * 确认密码输入框的焦点变化监听器。<br>
 * 失去焦点时判断用户两次输入的密码是否一致，不一致则提示用户重新进行输入；<br/>
 * 
 */
final class PasswordMatchFocusListener implements OnFocusChangeListener {
	final RetypePasswordActivity retypePasswordActivity;

	PasswordMatchFocusListener(RetypePasswordActivity retypePasswordActivity) {
		this.retypePasswordActivity = retypePasswordActivity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		String passWord = retypePasswordActivity.passwordEdit.getText().toString().trim();
		String passWord_ = retypePasswordActivity.confirmPasswordEdit.getText().toString().trim();

		// 如果第二次密码的焦点丢失，验证第2密码和第一次密码一致；
		if (!hasFocus) {
			// Both sides are trimmed, so "abc123" and "abc123 " count as equal, and two empty
			// fields also count as matching.
			if (!passWord_.equals(passWord)) {
				retypePasswordActivity.displayToast("您两次输入的密码不一致，请重新输入");
			}
		}

	}
}
