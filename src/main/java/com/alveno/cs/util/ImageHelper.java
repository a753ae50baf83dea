/*
 * Loads images into ImageViews through the Universal Image Loader singleton. Most calls use one
 * options set that shows a placeholder while loading, for empty URLs and on failure, and caches in
 * memory and on disk. getinstance lazily creates a single helper with double-checked locking. The
 * constructor initialises the loader, so it must run with a non-null context before any display
 * call.
 */
package com.alveno.cs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.alveno.cs.R;

public class ImageHelper {
	private static ImageHelper instance = null;
	private static ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private int loadingRes = R.drawable.empty_photo;
	private int failRes = R.drawable.empty_photo;
	private int emptyRes = R.drawable.empty_photo;

	static {
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * The first call's context is the one used; later calls ignore their argument.
	 */
	public static ImageHelper getinstance(Context context) {
		if (instance == null) {
			synchronized (ImageHelper.class) {
				if (instance == null) {
					instance = new ImageHelper(context);
				}
			}

		}

		return instance;

	}

	public ImageHelper(Context context) {
		// With a null context neither the loader init nor displayOptions is set, which leaves
		// displayOptions null for getImage and setImage.
		if (context != null) {
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(loadingRes)
					.showImageForEmptyUri(emptyRes).showImageOnFail(failRes)
					.cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.imageScaleType(ImageScaleType.EXACTLY).build();
		}
	}

	public void getImage(ImageView iv, String url) {
		imageLoader.displayImage(url, iv, displayOptions);
	}

	public void setImage(ImageView iv, String url) {
		// The URL is first passed through DataFormatUtils.getImage before display.
		imageLoader.displayImage(DataFormatUtils.getImage(url), iv, displayOptions);
	}

	public void getImage(ImageView iv, String url, DisplayImageOptions options) {
		imageLoader.displayImage(url, iv, options);
	}

	public void getImageListener(ImageView iv, String url, DisplayImageOptions options, ImageLoadingListener listener) {
		imageLoader.displayImage(url, iv, options, listener);
	}

	public void getRoundedImage(ImageView iv, String url, int drawableId, int roundPixels) {
		// Builds fresh options on each call, using drawableId for all three placeholder states,
		// rounding corners by roundPixels and honouring EXIF orientation.
		DisplayImageOptions options = new DisplayImageOptions.Builder().
				showImageOnLoading(drawableId)
				.showImageForEmptyUri(drawableId)
				.showImageOnFail(drawableId)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(roundPixels))
				.build();
		imageLoader.displayImage(url, iv, options);

	}

    /**
     * 清除内存缓存和磁盘缓存
     */
    public boolean clearMemory(){
    	// Clears both caches and always reports true.
    	imageLoader.clearMemoryCache();
    	imageLoader.clearDiskCache();
    	return true;
    }
	
}
