/*
 * Forwards every text-change callback (before, during and after an edit) to
 * BindPhoneFirstFragment.updateDoneButtonState for the fragment given at construction, so that
 * state is recomputed on each edit of whatever field this watcher is attached to.
 */
package com.alveno.cs.personal.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class BindPhoneTextWatcher  implements TextWatcher {
    final BindPhoneFirstFragment fragment;

    BindPhoneTextWatcher(BindPhoneFirstFragment fragment) 
    {
        this.fragment = fragment;
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        BindPhoneFirstFragment.updateDoneButtonState(fragment);
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        BindPhoneFirstFragment.updateDoneButtonState(fragment);
    }

    public final void afterTextChanged(Editable editable)
    {
        BindPhoneFirstFragment.updateDoneButtonState(fragment);
    }
}
