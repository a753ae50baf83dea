/*
 * Manages external-storage paths for downloaded APKs and caches, plus recursive deletion.
 * createFile records its outcome in public static fields that other code reads afterwards, so
 * those fields only mean something after it has run.
 */
package com.alveno.cs.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public final class StorageUtils {

	public static File updateDir = null;
	public static boolean mounted = false;
	public static File apkFile = null;

	/**
	 * 创建文件夹和APK
	 */
	public static void createFile(String appVersion) {

		// When storage is not mounted only mounted is reset; updateDir and apkFile keep whatever
		// an earlier call set.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

			mounted = true;

			updateDir = new File(Environment.getExternalStorageDirectory() + "/UpdateZHTXCS/");
			apkFile = new File(updateDir + "/" + appVersion + ".apk");

			if (!updateDir.exists()) {
				updateDir.mkdirs();
			}

			if (!apkFile.exists()) {
				try {
					apkFile.createNewFile();
				} catch (IOException e) {
					// A file that cannot be created marks storage as unusable even though the
					// directory may exist.
					mounted = false;
					e.printStackTrace();
				}
			}

		} else {
			mounted = false;
		}
	}

	public static boolean deleteFile(File file) {
		boolean isSuccess = true;
		// isSuccess turns false only when CommonParams reports no card or an exception is thrown;
		// the results of nested calls and of delete() are not checked.
		if (CommonParams.isSDCardMounted()) {
			if (file.exists()) {// 判断文件是否存在
				try {
					if (file.isFile()) {// 判断是否是文件
						file.delete();// 删除文件
					} else if (file.isDirectory()) {// 否则如果它是一个目录
						File[] files = file.listFiles();// 声明目录下所有的文件 files[];
						for (int i = 0; i < files.length; i++) {// 遍历目录下所有的文件
							deleteFile(files[i]);// 把每个文件用这个方法进行迭代
						}
						file.delete();// 删除文件夹
					}
				} catch (Exception e) {
					isSuccess = false;
					e.printStackTrace();
				}
			}
		} else {
			isSuccess = false;
		}
		return isSuccess;
	}
	
	/* 是否SDcard存在 */
	public static boolean isSDcardExist() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * get directory for apkcache
	 * @param context
	 */
	public static File getDiskCacheDir(Context context) {
		String cachePath = null;
		if(StorageUtils.isSDcardExist()){
			// Uses the fixed external apk folder when a card is mounted, else the app's internal
			// cache directory.
			cachePath = StorageUtils.getExternalCacheDir(context).getPath();
		}else{
			cachePath = context.getCacheDir().getPath();
		}
		File cacheDir = new File(cachePath);
		return cacheDir;
	}
	
	/**
	 * 获取apk文件目录  SD_path + "/zhtxcs/apk/"
	 *
	 * @param mContext
	 */
	public static File getExternalCacheDir(Context mContext) {
		return new File(Environment.getExternalStorageDirectory().getPath() + "/zhtxcs/apk/"); 
	}
	
}
