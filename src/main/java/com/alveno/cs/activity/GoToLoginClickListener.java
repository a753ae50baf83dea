/*
 * Click listener on the register-success screen. It reports the click to the tracking agents and
 * starts LoginActivity.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 注册成功界面跳转到登录页面的点击事件监听器。
 */
final class GoToLoginClickListener implements OnClickListener {
	final RegisterSuccessActivity registerSuccessActivity;

	GoToLoginClickListener(RegisterSuccessActivity registerSuccessActivity) {
		this.registerSuccessActivity = registerSuccessActivity;
	}

	@Override
    @Instrumented
	public final void onClick(View v) {
		// The success screen is not finished here, so it stays on the back stack beneath the login
		// screen.
		VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
		// 跳转到登录页面
		registerSuccessActivity.startActivity(new Intent(registerSuccessActivity,
				LoginActivity.class));
	}
}
