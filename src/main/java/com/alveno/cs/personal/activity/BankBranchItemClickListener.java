/*
 * Handles taps on the bank branch list. A null adapter item opens a text dialog whose input
 * BankBranchInputListener checks. A real item is returned to the caller as a BankBranchBean, and
 * the activity closes. The dialog listener reaches the activity through this object's activity
 * field.
 */
package com.alveno.cs.personal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.personal.bean.BankBranchBean;
import com.alveno.cs.util.DialogUtils;

final class BankBranchItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final BankBranchActivity activity;
    
    BankBranchItemClickListener(BankBranchActivity bankbranchactivity)
    {
        activity = bankbranchactivity;
    }

    @Override
    @Instrumented
    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        VdsAgent.onItemClick(this, adapterview, view, position, id);
        // an empty item lets the user type the branch name by hand
        if (adapterview.getAdapter().getItem(position) == null)
        {
            DialogUtils.getEditTextDialog(activity, "", "\u8BF7\u586B\u5199\u652F\u884C\u4FE1\u606F", new BankBranchInputListener(this));
        } else
        {
            BankBranchBean bankbranchbean = (BankBranchBean)adapterview.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.putExtra(BankBranchActivity.bankBranchInfoKey, bankbranchbean);
            // requestCodeSelect is the result code here, so the caller can tell a picked
            // BankBranchBean from a typed String sent with requestCodeBranch.
            activity.setResult(BankBranchActivity.requestCodeSelect, intent);
            activity.finish();
        }
    }
}
