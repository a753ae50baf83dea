/*
 * Opens BindCardActivity with no extra data, through MyAccountBookActivity's application context,
 * whenever the CommonUtils click callback fires.
 */
package com.alveno.cs.personal.activity;

import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.CommonUtils;

final class BindCardClickListener implements CommonUtils.ClickCallback {
	final MyAccountBookActivity activity;

	BindCardClickListener(MyAccountBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick() {
		ActivityNavigator.turnToActivity(activity.getApplicationContext(),
				BindCardActivity.class, null);
	}
}
