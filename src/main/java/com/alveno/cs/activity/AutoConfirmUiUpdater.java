/*
 * Advances the order's auto-confirm-receipt countdown once per timer tick on the UI thread: it
 * shows the days, hours and minutes left, or at zero stops the timer and reloads the child order.
 */
package com.alveno.cs.activity;

import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ToastUtils;

final class AutoConfirmUiUpdater implements Runnable {
	final AutoConfirmTimerTask task;

	AutoConfirmUiUpdater(AutoConfirmTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.orderDetailActivity.timeSlice <= 0) {
			ToastUtils.showToast(task.orderDetailActivity,"自动确认收货");
			task.timer.cancel();
			// Reloading fetches the order again so the screen shows its state after it was
			// automatically confirmed.
			task.orderDetailActivity.loadChildOrder();
		} else {
			// The value from before this tick's decrement is displayed, passed to
			// getTimeDayHourMin as it is, without any scaling.
			task.orderDetailActivity.timeText.setText(CommonUtils
					.getTimeDayHourMin(task.orderDetailActivity.timeSlice));
			// One minute comes off per tick. For example, 120,000 becomes 60,000, then 0 on the
			// next tick, which triggers confirmation.
			task.orderDetailActivity.timeSlice -= 60 * 1000;
			new StringBuilder("---->").append(CommonUtils
					.getTimeDayHourMin(task.orderDetailActivity.timeSlice));
		}
	}
}
