/*
 * Finishes the activity once five minutes pass without a call to onActivity. All posting happens
 * on a main-looper handler, so run executes on the main thread.
 */
package com.github.brametra.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫描界面五分钟内没有扫出结果就关闭; 每次 onActivity() 重新计时
 */
public final class InactivityTimer implements Runnable {

	/**
	 * 5*60*1000 = 300000 ms.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	public void onActivity() {
		// Removing before posting keeps at most one pending finish.
		handler.removeCallbacks(this);
		handler.postDelayed(this, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		activity.finish();
	}
}
