/*
 * TextWatcher that calls BindPhoneSconFragment.updateButtonsState with its fragment on every
 * callback. The check therefore runs three times for each edit: before, during and after the
 * change.
 */
package com.alveno.cs.personal.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class BindPhoneSconTextWatcher implements TextWatcher {
	final BindPhoneSconFragment fragment;

	BindPhoneSconTextWatcher(BindPhoneSconFragment bindPhoneSconFragment) {
		fragment = bindPhoneSconFragment;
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
