/*
 * Runs initViews on the success screen for message code 1, posted by PreStoreSucTimerTask; other
 * codes are ignored.
 */
package com.alveno.cs.personal.activity;

import android.os.Handler;
import android.os.Message;

final class PreStoreSucHandler extends Handler {
	final PreStoreSucActivity activity;

	PreStoreSucHandler(PreStoreSucActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.initViews();
		}
	}
}
