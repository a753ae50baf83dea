/*
 * Dialog callback for MyAccountManagerActivity: when the dialog reports false, it opens
 * BindCardActivity and finishes the account screen; a true result does nothing.
 */
package com.alveno.cs.activity;

import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.personal.activity.BindCardActivity;
import com.alveno.cs.util.DialogUtils;

final class BindCardDialogListener implements DialogUtils.OnDialogConfirmListener {
    BindCardDialogListener(MyAccountManagerActivity myaccountmanageractivity) {
        activity = myaccountmanageractivity;
    }

    @Override
    public final void onDialogClick(boolean flag) {
        if (!flag) {
            ActivityNavigator.turnToActivity(activity, BindCardActivity.class, null);
            activity.finish();
        }
    }

    final MyAccountManagerActivity activity;
}
