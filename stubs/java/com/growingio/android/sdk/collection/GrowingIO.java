package com.growingio.android.sdk.collection;

import android.app.Application;

/** Stand-in for GrowingIO's entry point (analytics; not served). Starting it collects nothing. */
public class GrowingIO {
	private static GrowingIO instance;

	public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
		if (instance == null) {
			instance = new GrowingIO();
		}
		return instance;
	}
}
