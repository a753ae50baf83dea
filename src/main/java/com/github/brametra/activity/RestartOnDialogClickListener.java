/*
 * Dialog listener that, when onDialogClick receives false, restarts scanning by calling the
 * activity's onPause and then onResume, in that order.
 */
package com.github.brametra.activity;

import com.alveno.cs.util.DialogUtils;

final class RestartOnDialogClickListener implements DialogUtils.OnDialogConfirmListener {
	
	final CaptureActivity activity;
	
	RestartOnDialogClickListener(CaptureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDialogClick(boolean confirm) {
		if (!confirm) {
			activity.onPause();
			activity.onResume();
		}
	}
}
