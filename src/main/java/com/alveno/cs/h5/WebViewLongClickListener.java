/*
 * Consumes every long press on the web view by returning true, so the default long-press handling
 * never runs.
 */
package com.alveno.cs.h5;

import android.view.View;

final class WebViewLongClickListener implements View.OnLongClickListener {
	final BaseH5Activity activity;

	WebViewLongClickListener(BaseH5Activity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		return true;
	}
}
