/*
 * Click listener on the register-success screen. It reports the click to two tracking agents and
 * then opens the call dialog with the activity's tel value.
 */
package com.alveno.cs.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.util.CommonUtils;

/**
 * 注册成功界面拨打电话的点击事件监听器。
 */
final class CallServiceClickListener implements OnClickListener {
	final RegisterSuccessActivity registerSuccessActivity;

	CallServiceClickListener(RegisterSuccessActivity registerSuccessActivity) {
		this.registerSuccessActivity = registerSuccessActivity;
	}

	@Override
    @Instrumented
	public final void onClick(View v) {
		// Both tracking calls run on every click, before the dialog opens.
		VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
		// 显示拨打电话界面
		CommonUtils.showCallDialog(registerSuccessActivity,
				registerSuccessActivity.tel);
	}
}
