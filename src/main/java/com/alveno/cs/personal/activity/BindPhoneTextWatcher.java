/*
 * Re-runs FirstBindPhoneActivity.checkSubmitEnabled on every edit of the field it watches, calling
 * it from all three TextWatcher callbacks.
 */
package com.alveno.cs.personal.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class BindPhoneTextWatcher implements TextWatcher {

    final FirstBindPhoneActivity activity;

    BindPhoneTextWatcher(FirstBindPhoneActivity firstBindPhoneActivity) {
        activity = firstBindPhoneActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        FirstBindPhoneActivity.checkSubmitEnabled(activity);
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int i, int j, int k) {
        // In this callback the text still holds its old content, so the later two calls decide the
        // final enabled state.
        FirstBindPhoneActivity.checkSubmitEnabled(activity);
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int i, int j, int k) {
        FirstBindPhoneActivity.checkSubmitEnabled(activity);
    }
}
