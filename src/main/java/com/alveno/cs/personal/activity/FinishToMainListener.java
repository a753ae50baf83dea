/*
 * Dialog callback on the pre-store success screen that closes the spring activity, account book
 * and main screens, opens MainActivity again and finishes itself.
 */
package com.alveno.cs.personal.activity;

import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.DialogUtils;

final class FinishToMainListener implements DialogUtils.OnClickCallback {
	final PreStoreSucActivity activity;

	FinishToMainListener(PreStoreSucActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		// 需要结束的Activity提早说明，最后再finish()当前页。
		activity.finishActivity("com.alveno.cs.springactivity.activity.SpringActivity");
		activity.finishActivity("com.alveno.cs.personal.activity.MyAccountBookActivity");
		activity.finishActivity("com.alveno.cs.activity.MainActivity");
		// MainActivity is reopened after being finished above, and the success screen closes last.
		ActivityNavigator.turnToActivity(activity.getContext(), MainActivity.class, null);
		activity.finish();
	}
}
