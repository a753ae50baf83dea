/*
 * Calls ModifyListener.modifyButton after every text change so the owner can update a button for
 * the new text. The listener is required, since a null one throws on the first edit.
 */
package com.alveno.cs.customview;

import android.text.Editable;
import android.text.TextWatcher;

public final class ModifyButtonWatcher implements TextWatcher {
    public ModifyButtonWatcher(ModifyListener listener) {
        this.listener = listener;
    }

    public ModifyListener listener;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        listener.modifyButton();
    }

    public interface ModifyListener {
        public void modifyButton();
    }
}
