/*
 * Dialog callback that lets the pre-store go ahead by calling continuePreStore on the handler's
 * activity.
 */
package com.alveno.cs.personal.activity;

import com.alveno.cs.util.CommonUtils;

final class PreStoreSubmitRetryListener implements CommonUtils.ClickCallback {
	final PreStoreSubmitResponseHandler handler;

	PreStoreSubmitRetryListener(PreStoreSubmitResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick() {
		PreStoreActivity.continuePreStore(handler.activity);
	}
}
