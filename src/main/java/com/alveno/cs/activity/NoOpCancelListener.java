/*
 * Dialog cancel listener whose onCancel does nothing. It holds the register-step-two activity but
 * never uses it.
 */
package com.alveno.cs.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

/**
 * 取消监听器
 */
final class NoOpCancelListener implements OnCancelListener {
	final RegisterTwoActivity registerTwoActivity;

	NoOpCancelListener(RegisterTwoActivity registerTwoActivity) {
		this.registerTwoActivity = registerTwoActivity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
	}
}
