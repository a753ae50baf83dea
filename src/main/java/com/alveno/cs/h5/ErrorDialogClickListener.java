/*
 * Handles the buttons of the load-failure dialog raised by showErrorDialog: the left one finishes
 * the activity, the right one reruns checkWebViewUrl with the stored view, url and token.
 */
package com.alveno.cs.h5;

import android.webkit.WebView;

import com.alveno.cs.util.DialogUtils;

final class ErrorDialogClickListener implements DialogUtils.OnDialogConfirmListener {
	final BaseH5Activity activity;
	final WebView view;
	final String url;
	final String token;

	ErrorDialogClickListener(BaseH5Activity activity, WebView view, String url,
			String token) {
		this.activity = activity;
		this.view = view;
		this.url = url;
		this.token = token;
	}

	@Override
	public final void onDialogClick(boolean isLeft) {
		if (isLeft) {
			activity.finish();
		} else {
			activity.checkWebViewUrl(view, url, token);
		}
	}
}
