/*
 * Checks a branch name typed into the manual-entry dialog and, if it is valid, hands it back to
 * BankBranchActivity as the activity result and closes the activity.
 */
package com.alveno.cs.personal.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.alveno.cs.util.DialogUtils;

final class BankBranchInputListener
    implements DialogUtils.OnDialogTextClickListener
{
    final BankBranchItemClickListener parent;
    
    BankBranchInputListener(BankBranchItemClickListener bankbranchitemclicklistener)
    {
        parent = bankbranchitemclicklistener;
    }

    @Override
    public final void onDialogClick(String s)
    {
        // Empty text, or text that is not 1 to 50 Latin letters or CJK ideographs (U+4E00 to
        // U+9FA5), only shows a toast and leaves the activity open; digits, spaces or 51
        // characters all fail.
        if (TextUtils.isEmpty(s))
            parent.activity.displayToast("\u8BF7\u586B\u5199\u652F\u884C\u4FE1\u606F");
        else
        if (!s.matches("[a-zA-Z\u4E00-\u9FA5]{1,50}"))
        {
            parent.activity.displayToast("\u8BF7\u8F93\u5165\u6B63\u786E\u7684\u652F\u884C\u4FE1\u606F");
        } else
        {
            Intent intent = new Intent();
            intent.putExtra(BankBranchActivity.bankBranchInfoKey, s);
            // The result code requestCodeBranch marks a typed String rather than a picked bean.
            parent.activity.setResult(BankBranchActivity.requestCodeBranch, intent);
            parent.activity.finish();
        }
    }
}
