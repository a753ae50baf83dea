/*
 * Button callback for the "no such order" dialog shown by OrderDetailResponseHandler. Clicking it
 * finishes that handler's order detail screen.
 */
package com.alveno.cs.activity;

import com.alveno.cs.util.CommonUtils.ClickCallback;

final class OrderDetailDialogCallback implements ClickCallback {

	final OrderDetailResponseHandler parentHandler;

	OrderDetailDialogCallback(OrderDetailResponseHandler parentHandler) {
		this.parentHandler = parentHandler;
	}

	@Override
	public void onClick() {
		parentHandler.orderDetailActivity.finish();
	}
}
