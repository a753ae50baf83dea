/*
 * Copies the reason field's trimmed text into the last OrderCancelReason on each of the three
 * callbacks, so input of only spaces is stored as an empty string.
 */
package com.alveno.cs.util;

import android.text.Editable;
import android.text.TextWatcher;

import com.alveno.cs.customview.ClearEditText;
import com.alveno.cs.entity.OrderCancelReason;

import java.util.List;

final class ReasonTextWatcher implements TextWatcher {
	final List items;
	final ClearEditText reasonEdit;

	ReasonTextWatcher(List items, ClearEditText reasonEdit) {
		this.items = items;
		this.reasonEdit = reasonEdit;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		((OrderCancelReason) items.get(items.size() - 1)).setResonStr(reasonEdit
				.getText().toString().trim());
	}

	/**
	 * Runs before the edit, so it stores the old text; onTextChanged then overwrites it with the
	 * new text.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		((OrderCancelReason) items.get(items.size() - 1)).setResonStr(reasonEdit
				.getText().toString().trim());
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		((OrderCancelReason) items.get(items.size() - 1)).setResonStr(reasonEdit
				.getText().toString().trim());
	}
}
