/*
 * Calls FirstBindPhoneActivity.checkSubmitEnabled from all three TextWatcher callbacks, the same
 * as BindPhoneTextWatcher, so the submit state is recomputed whenever the watched text changes.
 */
package com.alveno.cs.personal.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class BindPhoneTextWatcherAlt implements TextWatcher {
    final FirstBindPhoneActivity activity;

    BindPhoneTextWatcherAlt(FirstBindPhoneActivity firstBindPhoneActivity) {
        activity = firstBindPhoneActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // afterTextChanged runs once the Editable holds the new text, so this call's check
        // reflects the final content.
        FirstBindPhoneActivity.checkSubmitEnabled(activity);
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int i, int j, int k) {
        FirstBindPhoneActivity.checkSubmitEnabled(activity);
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int i, int j, int k) {
        FirstBindPhoneActivity.checkSubmitEnabled(activity);
    }
}
