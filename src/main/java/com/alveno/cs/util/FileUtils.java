/*
 * Turns an image Uri string into a file path and writes a downscaled JPEG copy into the app cache
 * directory. When decoding or writing fails, it returns the original path.
 */
package com.alveno.cs.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片文件: Uri 转路径, 压缩后上传
 */
public final class FileUtils {

	/** content:// 查询 MediaStore 的 DATA 列, file:// 取其路径 */
	public static String getPathFromUri(String uriString, ContentResolver resolver) {
		Uri uri = Uri.parse(uriString);
		// Any scheme other than content, such as file, yields the Uri's own path; a content query
		// that finds no row returns null.
		if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/** 按最大边 1280 缩小并以 JPEG 80% 写入缓存目录, 返回新文件路径; 失败时返回原路径 */
	public static String compressImage(Context context, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// Doubles the sample size until the longest side fits within 1280. For example, 4000x3000
		// goes 4000, 2000, 1000, so a sample size of 4 gives 1000x750. An unreadable file leaves
		// outWidth at -1, so the loop stops at once.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return path;
		}
		File file = new File(context.getCacheDir(), "compress_" + new File(path).getName());
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			return path;
		}
		return file.getPath();
	}
}
