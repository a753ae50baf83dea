/*
 * On each tick of its Timer, hops onto the order detail screen's UI thread and runs an
 * AutoCancelUiUpdater, which holds the actual countdown logic.
 */
package com.alveno.cs.activity;

import java.util.Timer;
import java.util.TimerTask;

final class AutoCancelTimerTask extends TimerTask {
	final OrderDetailActivity orderDetailActivity;
	final Timer timer;

	AutoCancelTimerTask(OrderDetailActivity orderDetailActivity, Timer timer) {
		this.orderDetailActivity = orderDetailActivity;
		this.timer = timer;
	}

	@Override
	public void run() {
		// The activity's views can only be changed on the UI thread, so the work is posted there
		// instead of being run on the timer's own thread.
		this.orderDetailActivity.runOnUiThread(new AutoCancelUiUpdater(this));
	}
}
