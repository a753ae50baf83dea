package io.fabric.sdk.android;

import android.content.Context;

/** Stand-in for Fabric's kit loader (crash reporting; not served). It starts no kit. */
public class Fabric {

	public static void with(Context context, Object... kits) {
	}
}
