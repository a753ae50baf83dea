/*
 * Keeps BindPhoneSconFragment's buttons in step with its input by calling the static
 * updateButtonsState for the bound fragment. It does this on every TextWatcher callback: before,
 * during and after each edit.
 */
package com.alveno.cs.personal.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class BindPhoneSconInputWatcher implements TextWatcher {
	final BindPhoneSconFragment fragment;

	BindPhoneSconInputWatcher(BindPhoneSconFragment bindPhoneSconFragment) {
		fragment =bindPhoneSconFragment;
	}

	public final void afterTextChanged(Editable editable) {
		BindPhoneSconFragment.updateButtonsState(fragment);
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
		BindPhoneSconFragment.updateButtonsState(fragment);
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
		BindPhoneSconFragment.updateButtonsState(fragment);
	}
}
