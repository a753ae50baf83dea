/*
 * Counts GoodsDetailActivity.currentCount down once a second, showing the formatted time in
 * extraText and reposting itself on the activity's handler while the count is above zero.
 */
package com.alveno.cs.activity;

import com.alveno.cs.util.CommonUtils;

final class GoodsDetailCountdownRunnable implements Runnable {

	final GoodsDetailActivity activity;
	
	GoodsDetailCountdownRunnable(GoodsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Starting from 3, it shows 2, 1 and 0, then stops reposting; at 0 it does nothing.
		if (activity.currentCount > 0) {
			activity.currentCount = activity.currentCount - 1;
			activity.extraText.setText(CommonUtils.getTime(activity.context, activity.currentCount));
			activity.handler.postDelayed(this, 1000);
		}
	}

}
