/*
 * Advances the order's auto-cancel countdown once per timer tick on the UI thread: it shows the
 * time left, or at zero stops the timer and closes the order screen.
 */
package com.alveno.cs.activity;

import android.widget.Toast;

import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ToastUtils;

final class AutoCancelUiUpdater implements Runnable {
	final AutoCancelTimerTask task;

	AutoCancelUiUpdater(AutoCancelTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.orderDetailActivity.timeMillis <= 0) {
			ToastUtils.showToast(task.orderDetailActivity,"订单超过72小时自动取消", Toast.LENGTH_LONG);
			// The timer is cancelled before finish so that no further tick updates a screen that
			// is closing.
			task.timer.cancel();
			task.orderDetailActivity.finish();
		} else {
			// The text shows the value from before this tick's decrement. timeMillis is in
			// milliseconds and is divided by 1000 to give seconds for getTimeHourMin.
			task.orderDetailActivity.timeText.setText(CommonUtils.getTimeHourMin(task.orderDetailActivity.timeMillis / 1000));
			// Each tick subtracts one minute, so the display keeps pace with real time only if
			// ticks are 60 seconds apart. For example, 3,600,000 ms is shown, then becomes
			// 3,540,000.
			task.orderDetailActivity.timeMillis -= 60 * 1000;
			new StringBuilder("---->").append(CommonUtils.getTimeHourMin(task.orderDetailActivity.timeMillis / 1000));
		}
	}
}
