/*
 * Copies each received page title onto the screen title by casting the activity's context to
 * NormalH5Activity, so a host whose context is anything else gets a ClassCastException.
 */
package com.alveno.cs.h5;

import android.content.Context;
import android.webkit.WebView;

import com.alveno.cs.util.JsChromeClient;
import com.alveno.cs.h5.activity.NormalH5Activity;

final class H5WebChromeClient extends JsChromeClient {
	final BaseH5Activity activity;
	H5WebChromeClient(BaseH5Activity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onReceivedTitle(WebView view,java.lang.String title) {
		super.onReceivedTitle(view, title); 
		((NormalH5Activity)activity.context).setTitle(title);
	}
}
