/*
 * Enables the button with white text whenever the watched text is non-empty, and disables it with
 * the hint text color when the text is empty. Only afterTextChanged acts; the other two callbacks
 * are empty.
 */
package com.alveno.cs.util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import com.alveno.cs.R;

final class ButtonEnableTextWatcher implements TextWatcher {
    final Button button;
    final Activity activity;

    ButtonEnableTextWatcher(Button button, Activity activity) {
        this.button = button;
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
    {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count)
    {

    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        String string = editable.toString();
        // TextUtils.isEmpty does not trim, so text made of a single space still enables the
        // button.
        if (TextUtils.isEmpty(string)) {
            button.setEnabled(false);
            button.setTextColor(activity.getResources().getColor(R.color.hint_text_color));
        } else {
            button.setEnabled(true);
            button.setTextColor(activity.getResources().getColor(R.color.white));
        }
    }
}
