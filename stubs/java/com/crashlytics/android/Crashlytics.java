package com.crashlytics.android;

import android.util.Log;

/** Stand-in for the Crashlytics kit (crash reporting; not served). Log lines go to the device log. */
public class Crashlytics {

	public static void setUserIdentifier(String identifier) {
	}

	public static void setUserName(String name) {
	}

	public static void setString(String key, String value) {
	}

	public static void log(int priority, String tag, String msg) {
		Log.println(priority, tag, msg);
	}
}
