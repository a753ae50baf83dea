/*
 * Handles the next-step click on ForgotPasswordActivity. Without a network it shows a toast, and
 * with an empty trimmed name it asks for one. Otherwise it shows the loading dialog and sends a
 * GET to AppConstants.getUserUrl with loginName, leaving the reply to
 * ForgotPasswordResponseHandler.
 */
package com.alveno.cs.activity;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;

//点击事件验证
final class ForgotPasswordClickListener implements View.OnClickListener {

	final ForgotPasswordActivity activity;
	
	ForgotPasswordClickListener(ForgotPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// The tracking calls run first, so every click is reported even when the checks below stop
		// it.
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		// 处理下一步点击事件
		if (!CommonUtils.isNetworkConnected(activity.getApplicationContext())) {
			activity.displayToast(activity.getResources().getString(R.string.notNetworkToast));
		} else {
			//直接调用接口进行校验
			String loginName = activity.mobileEdit.getText().toString().trim();
			// The name goes as a request parameter, which the HTTP client encodes.
			String url = AppConstants.getUserUrl;
			if (TextUtils.isEmpty(loginName)) {
				activity.displayToast("请输入用户名/手机号");
			} else {
				CommonUtils.showDialogForLoading(activity, activity.getResources().getString(R.string.dialog_text),false);
				// The handler receives the exact name that was sent, which it forwards to the next
				// screen.
				HttpUtils.get(url, new RequestParams("loginName", loginName), new ForgotPasswordResponseHandler(this, loginName));
			}
		}
	}
}
