/*
 * Finishes the activity held by the bridge when the right-hand button is pressed; the left button
 * does nothing.
 */
package com.alveno.cs.h5.bean;

import android.app.Activity;

import com.alveno.cs.util.DialogUtils;

final class JsDialogClickListener implements DialogUtils.OnDialogConfirmListener {
	final JsInterfaceBridge bridge;

	JsDialogClickListener(JsInterfaceBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public final void onDialogClick(boolean isLeft) {
		if (!isLeft) {
			((Activity)bridge.context).finish();
		}
	}
}
