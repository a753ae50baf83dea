/*
 * Forwards the sell count and type chosen in the add-to-cart dialog to
 * GoodsDetailActivity.onDetailDialogClick, after logging a GoodsDetail_changeCount event through
 * EventTracker.
 */
package com.alveno.cs.activity;

import com.alveno.cs.customview.AddCartDialog.DialogClickListener;
import com.alveno.cs.util.EventTracker;

final class GoodsDetailDialogClickListener implements DialogClickListener {

	final GoodsDetailActivity activity;

	GoodsDetailDialogClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogClick(int sellCount, int type) {
		EventTracker.getInstance().onEvent("GoodsDetail_changeCount");
		activity.onDetailDialogClick(sellCount, type);
	}
	

}
