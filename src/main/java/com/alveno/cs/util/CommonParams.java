/*
 * Builds the query suffix of app version and device data that is appended to requests, reads
 * screen and build values, and picks a patch folder on external storage or app-private storage.
 */
package com.alveno.cs.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.alveno.cs.AppConstants;

/**
 * 公共请求参数、设备信息及缓存目录
 */
public final class CommonParams {

	/** 附加在请求地址后的公共参数: &appv=..&model=..&sdk=..&release=.. */
	public static String getPublicParam(Context context) {
		// Starts with "&", so it must follow a URL that already has a query part.
		return "&appv=3.9.9.4&model=" + getBuildModel() + "&sdk=" + getBuildVersionSDK()
				+ "&release=" + getBuildVersionRelease();
	}

	/** 不带 token 的请求(登录、自动登录、找回密码)所用的公共参数 */
	public static String getPublicParam1(Context context) {
		// Returns exactly the getPublicParam string.
		return getPublicParam(context);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static String getBuildModel() {
		return Build.MODEL;
	}

	public static String getBuildVersionSDK() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public static String getBuildVersionRelease() {
		return Build.VERSION.RELEASE;
	}

	public static boolean isSDCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 补丁下载目录, 以 "/" 结尾 */
	public static String getPatchCacheDir(Context context) {
		// Falls back to the app's private files folder when external storage is not mounted.
		return isSDCardMounted() ? AppConstants.patchDir : context.getFilesDir().getAbsolutePath() + "/patch/";
	}
}
