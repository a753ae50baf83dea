/*
 * Dialog callback on the pre-store success screen that opens the red package list and then
 * finishes the success screen, so going back skips it.
 */
package com.alveno.cs.personal.activity;

import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.DialogUtils;

final class GoToRedPackageListListener implements DialogUtils.OnClickCallback {
	final PreStoreSucActivity activity;

	GoToRedPackageListListener(PreStoreSucActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		ActivityNavigator.turnToActivity(activity.getContext(), MyRedPackageActivity.class, null);
		activity.finish();
	}
}
