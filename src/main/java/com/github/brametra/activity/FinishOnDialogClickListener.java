/*
 * Dialog listener that finishes the capture activity when onDialogClick receives false and does
 * nothing on true.
 */
package com.github.brametra.activity;

import com.alveno.cs.util.DialogUtils;

final class FinishOnDialogClickListener implements DialogUtils.OnDialogConfirmListener {
	
	final CaptureActivity activity;
	
	FinishOnDialogClickListener(CaptureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDialogClick(boolean confirm) {
		if (!confirm) {
			activity.finish();
		}
	}
}
