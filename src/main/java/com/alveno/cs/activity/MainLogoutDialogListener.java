/*
 * Confirming the logout dialog opens the login screen and finishes the main activity; cancelling
 * leaves both as they are.
 */
package com.alveno.cs.activity;

import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.DialogUtils;

/**
 * 用户登出弹框监听事件
 *
 *
 */
final class MainLogoutDialogListener implements DialogUtils.OnDialogConfirmListener {

	final MainActivity activity;

	MainLogoutDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogClick(boolean isCancle) {
		if (!isCancle) {
			ActivityNavigator.turnToActivity(activity, LoginActivity.class, null);
			activity.finish();
		}
	}
}
