/*
 * Confirm-dialog callback that sends a visitor to the login page and then finishes the host's
 * MainActivity.
 */
package com.alveno.cs.homefragment.layout;

import com.alveno.cs.activity.LoginActivity;
import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.DialogUtils;

/** 
 * 未登录游客模式，跳转到登录页面
 */ 
final class LoginDialogListener implements DialogUtils.OnDialogConfirmListener {

    /** 持有宿主引用 */
    final HomeSectionFactory fragment;

    LoginDialogListener(HomeSectionFactory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogClick(boolean result) {
        // Only a false result navigates, and a true result leaves the screen unchanged. The cast
        // requires the host context to be a MainActivity.
        if (!result) {
            ActivityNavigator.turnToActivity(fragment.context, LoginActivity.class, null);
            ((MainActivity) fragment.context).finish();
        }

    }
}
