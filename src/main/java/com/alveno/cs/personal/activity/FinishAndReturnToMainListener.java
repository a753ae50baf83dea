/*
 * Dialog callback on the pre-store success screen that closes three named activities through
 * PreStoreSucActivity, opens MainActivity again and then finishes the success screen itself.
 */
package com.alveno.cs.personal.activity;

import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.DialogUtils;

final class FinishAndReturnToMainListener implements DialogUtils.OnClickCallback {
	final PreStoreSucActivity activity;

	FinishAndReturnToMainListener(PreStoreSucActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		// 需要结束的Activity提早说明，最后再finish()当前页。
		activity.finishActivity("com.alveno.cs.springactivity.activity.SpringActivity");
		activity.finishActivity("com.alveno.cs.personal.activity.MyAccountBookActivity");
		activity.finishActivity("com.alveno.cs.activity.MainActivity");
		// MainActivity was finished just above, so opening it here gives a fresh one to land on
		// once this screen closes.
		ActivityNavigator.turnToActivity(activity.getContext(), MainActivity.class, null);
		activity.finish();
	}
}
