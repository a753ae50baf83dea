/*
 * Click listener on the password-changed screen. It reports the click to the tracking agents,
 * opens LoginActivity through the activity's startActivity(Class) helper and finishes the screen.
 */
package com.alveno.cs.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 密码修改成功界面的“重新登录”按钮点击事件监听器。
 */
final class ReturnToLoginClickListener implements OnClickListener {
	final RetrievePwSuccessActivity retrievePwSuccessActivity;

	ReturnToLoginClickListener(
			RetrievePwSuccessActivity retrievePwSuccessActivity) {
		this.retrievePwSuccessActivity = retrievePwSuccessActivity;
	}

	@Override
    @Instrumented
	public final void onClick(View v) {
		VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
		// 跳转到登录页面
		retrievePwSuccessActivity.startActivity(LoginActivity.class);
		// Finishing takes this screen off the back stack, so pressing back on the login screen
		// does not return to it.
		retrievePwSuccessActivity.finish();
	}
}
