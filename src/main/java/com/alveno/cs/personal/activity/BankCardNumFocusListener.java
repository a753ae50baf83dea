/*
 * Shows a toast when the card number field of BindCardActivity loses focus while it is empty or
 * holds only whitespace. Gaining focus, or leaving the field with any non-blank text, does
 * nothing.
 */
package com.alveno.cs.personal.activity;

import android.text.TextUtils;
import android.view.View;

import com.alveno.cs.customview.ClearEditText;

final class BankCardNumFocusListener
    implements ClearEditText.FocusChangeListener
{
    final BindCardActivity activity;
    
    BankCardNumFocusListener(BindCardActivity bindcardactivity)
    {
        activity = bindcardactivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        if (!hasFocus && TextUtils.isEmpty(activity.cardNumberEdit.getText().toString().trim()))
            activity.displayToast("\u8BF7\u8F93\u5165\u60A8\u7684\u94F6\u884C\u5361\u53F7");
    }
}
