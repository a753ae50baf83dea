/*
 * Cuts the field back whenever more than two characters follow the first dot.
 */
package com.alveno.cs.listener;

import android.text.Editable;
import android.text.Selection;

import com.alveno.cs.customview.ClearEditText;

/**
 * 金额输入: 小数点后最多两位
 */
public class DecimalTextFilter {
	private final ClearEditText editText;

	public DecimalTextFilter(ClearEditText editText) {
		this.editText = editText;
	}

	public void onTextChanged(CharSequence s, int start, int count, int after) {
		String text = s.toString();
		int dot = text.indexOf('.');
		// Example: "12.345" has dot 2 and 6-2-1=3 trailing characters, so the text becomes
		// substring(0,5), "12.34".
		if (dot >= 0 && text.length() - dot - 1 > 2) {
			editText.setText(text.substring(0, dot + 3));
			Editable editable = editText.getText();
			Selection.setSelection(editable, editable.length());
		}
	}
}
