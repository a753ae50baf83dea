/*
 * A WebView subclass with no behaviour of its own: each constructor passes its arguments unchanged
 * to the matching WebView constructor, so layouts and code can refer to one shared type.
 */
package com.alveno.cs.h5.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BaseWebView extends WebView {

	public BaseWebView(Context context) {
		super(context);
	}

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * TargetApi only tells lint the required level; nothing here stops a call on older platforms.
	 */
	@TargetApi(21)
	public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@TargetApi(11)
	public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr,
			boolean privateBrowsing) {
		super(context, attrs, defStyleAttr, privateBrowsing);
	}

}
