/*
 * Checks the name field of BindCardActivity when it loses focus. It shows one toast for an empty
 * value and another for a value that is not 1 to 10 Latin letters or CJK ideographs (U+4E00 to
 * U+9FA5).
 */
package com.alveno.cs.personal.activity;

import android.text.TextUtils;
import android.view.View;

import com.alveno.cs.customview.ClearEditText;

final class RealNameFocusListener
    implements ClearEditText.FocusChangeListener
{
    final BindCardActivity activity;
    
    RealNameFocusListener(BindCardActivity bindcardactivity)
    {
        activity = bindcardactivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        if (!hasFocus)
        {
            String name = activity.nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name))
            {
                activity.displayToast("\u8BF7\u8F93\u5165\u60A8\u7684\u59D3\u540D");
                // Returning here keeps an empty name from also getting the format toast.
                return;
            }
            if (!name.matches("[a-zA-Z\u4E00-\u9FA5]{1,10}"))
                activity.displayToast("\u60A8\u59D3\u540D\u8F93\u5165\u6709\u8BEF\uFF0C\u8BF7\u91CD\u65B0\u8F93\u5165");
        }
    }
}
