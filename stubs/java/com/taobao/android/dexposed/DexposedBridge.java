package com.taobao.android.dexposed;

import android.content.Context;

/**
 * Stand-in for Dexposed (hot patching; not served, native). Like the real one on any Android
 * after 5.0, it reports that this device cannot be patched.
 */
public class DexposedBridge {

	public static boolean canDexposed(Context context) {
		return false;
	}
}
