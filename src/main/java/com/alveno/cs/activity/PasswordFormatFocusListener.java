/*
 * Checks the new password when its field loses focus. It shows a toast unless the text is 6 to 20
 * ASCII letters or digits.
 */
package com.alveno.cs.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * 新密码输入框的焦点变化监听器：失去焦点时判断用户输入的新密码是否符合规范，<br/>
 * 不符合则提示用户重新进行输入；<br/>
 * 
 */
final class PasswordFormatFocusListener implements OnFocusChangeListener {
	final RetypePasswordActivity retypePasswordActivity;

	PasswordFormatFocusListener(RetypePasswordActivity retypePasswordActivity) {
		this.retypePasswordActivity = retypePasswordActivity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		String passWord = retypePasswordActivity.passwordEdit.getText().toString().trim();

		// 如果密码的焦点丢失，验证密码格式
		if (!hasFocus){ // 判断失去焦点还是获取焦点
			// The regex sees the trimmed text, so " abc123 " passes as "abc123", while "abc12"
			// fails with only five characters.
			if (!passWord.matches("^[0-9A-Za-z]{6,20}$")) {
				retypePasswordActivity.displayToast("请按规范输入6—20位密码");
			}
		}

	}
}
