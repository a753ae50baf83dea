/*
 * Enables nextButton only when username, code, password and repeated password are all non-empty
 * after trimming. All four fields are re-read on every text change, and the two passwords are not
 * compared here.
 */
package com.alveno.cs.activity;

import android.text.Editable;

import com.alveno.cs.listener.ButtonStateWatcher;
import com.alveno.cs.util.DataFormatUtils;

/**
 * 该监听器负责处理注册功能时，用户输入参数的有效性；<br>
 * 用户名、验证码、密码、重复密码，每个 EditText 的内容都不为空，注册按钮才有效；<br>
 * 若存在 EditText 的内容为空，注册按钮就无效。<br>
 */
final class RegisterOneInputWatcher extends ButtonStateWatcher {
	final RegisterOneActivity registerOneActivity;

	RegisterOneInputWatcher(RegisterOneActivity registerOneActivity) {
		this.registerOneActivity = registerOneActivity;
	}

	@Override
	public final void afterTextChanged(Editable s) {

		String userName = registerOneActivity.usernameEdit.getText().toString().trim();
		String vertifyCodeText = registerOneActivity.codeEdit.getText().toString().trim();
		String passWord = registerOneActivity.passwordEdit.getText().toString().trim();
		String repeatPassword = registerOneActivity.passwordAgainEdit.getText().toString().trim();

		// Each value is trimmed before isNotNull checks it, so a field holding only spaces is
		// judged by its trimmed text.
		if (!DataFormatUtils.isNotNull(userName)
				|| !DataFormatUtils.isNotNull(vertifyCodeText)
				|| !DataFormatUtils.isNotNull(passWord)
				|| !DataFormatUtils.isNotNull(repeatPassword)) {
			// 姓名、验证码、密码以及重复密码存在一个空，注册按钮无效
			registerOneActivity.nextButton.setEnabled(false);
		} else {
			registerOneActivity.nextButton.setEnabled(true);
		}

	}
}
