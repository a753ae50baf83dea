package com.taobao.patch;

import java.util.HashMap;

import android.content.Context;

import com.taobao.android.dexposed.DexposedBridge;

/**
 * Stand-in for the hot-patch loader (not served, needs Dexposed). No patch can be applied where
 * Dexposed is not supported, so loading fails with that reason.
 */
public class PatchMain {

	public static PatchResult load(Context context, String apkPath, HashMap<String, Object> contentMap) {
		if (!DexposedBridge.canDexposed(context)) {
			return new PatchResult(false, "dexposed is not supported on this device");
		}
		return new PatchResult(false, "no patch loader");
	}
}
