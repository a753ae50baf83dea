/*
 * Empty before and during callbacks leave afterTextChanged as the sole abstract method that
 * subclasses must supply.
 */
package com.alveno.cs.listener;

import android.text.TextWatcher;

/**
 * 输入变化时更新按钮状态: 子类只实现 afterTextChanged
 */
public abstract class ButtonStateWatcher implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
