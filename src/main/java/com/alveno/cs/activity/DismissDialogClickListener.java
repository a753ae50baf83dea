package com.alveno.cs.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 关闭提示对话框的点击事件监听器。
 */
final class DismissDialogClickListener implements
		OnClickListener {
	final QuickPaymentActivity quickPaymentActivity;

	DismissDialogClickListener(QuickPaymentActivity quickPaymentActivity) {
		this.quickPaymentActivity = quickPaymentActivity;
	}

	@Override
    @Instrumented
	public final void onClick(View v) {
		VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
		// Only exitDialog is closed and nothing else on the screen changes. exitDialog must
		// already exist when the click arrives.
		quickPaymentActivity.exitDialog.dismiss();
	}
}
