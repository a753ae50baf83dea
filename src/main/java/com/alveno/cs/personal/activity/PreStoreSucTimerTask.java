/*
 * Runs on the Timer thread and posts message code 1 to the success screen's handler, so initViews
 * runs on that handler's thread.
 */
package com.alveno.cs.personal.activity;

import android.os.Message;

import java.util.TimerTask;

final class PreStoreSucTimerTask extends TimerTask {
	final PreStoreSucActivity activity;

	PreStoreSucTimerTask(PreStoreSucActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		activity.handler.sendMessage(message);
	}
}
