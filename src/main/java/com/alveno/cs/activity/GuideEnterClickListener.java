/*
 * Handles the enter button on the guide pages. Each click first stores the firstIn flag, even a
 * click dropped by the fast-click guard. A logged-in user then goes through token checking. Anyone
 * else opens the main screen as a visitor, and the guide activity is finished.
 */
package com.alveno.cs.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.MyApplication;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.PreferenceUtils;

/**
 * 欢迎页面进入按钮点击监听
 *
 */
final class GuideEnterClickListener implements View.OnClickListener {

	final GuideActivity.GuidePagerAdapter host;

	GuideEnterClickListener(GuideActivity.GuidePagerAdapter host) {
		this.host = host;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		// 记录已进入过引导页
		PreferenceUtils.putBoolean(host.activity.context, "firstIn", true);
		if (!CommonUtils.isFastClick()) {
			if (host.activity.isLoggedIn) {
				host.activity.checkLoginToken();
			} else {
				// 未登陆，进入APP模拟用户首页
				host.activity.startActivity(MainActivity.class);
				MyApplication.getInstance().setIsVisitor(true);
				host.activity.finishActivity(GuideActivity.class.getName());
			}
		}

	}
}
