/*
 * Closes the login activity's alert dialog when this view is clicked, after reporting the click to
 * the analytics hooks. The dialog is read from activity.alertDialog, so that field must be set
 * before any click arrives.
 */
package com.alveno.cs.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 输入密码重试阻断弹框消失监听事件
 *
 *
 */
final class LoginDialogDismissListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginDialogDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        activity.alertDialog.dismiss();
    }
}
