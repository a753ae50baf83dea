/*
 * Reacts to the location prompt on the login screen. Confirming starts MyLocationService through
 * an explicit intent, and each confirm starts it again; cancelling does nothing.
 */
package com.alveno.cs.activity;

import android.content.Intent;

import com.alveno.cs.service.MyLocationService;
import com.alveno.cs.util.DialogUtils;

/**
 * 定位提示弹窗监听事件
 *
 *
 */
final class LoginLocationDialogListener implements DialogUtils.OnDialogConfirmListener {

    final LoginActivity activity;

    LoginLocationDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(boolean isCancle) {

        if (!isCancle) {
            Intent serviceIntent = new Intent(activity, MyLocationService.class);
            activity.startService(serviceIntent);
        }
    }
}
