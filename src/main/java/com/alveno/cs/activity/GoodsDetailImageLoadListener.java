/*
 * Drives the spinner and photo for one full-size image page. The page's ProgressBar shows when
 * loading starts and hides on failure, completion or cancel. A completed bitmap is set on the
 * page's PhotoView, and a failure also shows a toast on the adapter's activity.
 * GoodsDetailImagePagerAdapter creates one listener per page, holding that page's views.
 */
package com.alveno.cs.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.alveno.cs.customview.photoview.PhotoView;
import com.alveno.cs.util.ToastUtils;

final class GoodsDetailImageLoadListener implements ImageLoadingListener {

	final GoodsDetailImagePagerAdapter adapter;
	final ProgressBar progressBar;
	final PhotoView photoView;
	
	GoodsDetailImageLoadListener(GoodsDetailImagePagerAdapter adapter, ProgressBar progressBar, PhotoView photoView) {
		this.adapter = adapter;
		this.progressBar = progressBar;
		this.photoView = photoView;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// On failure the PhotoView is left as it was; only the spinner is hidden.
		ToastUtils.showToast(adapter.activity, "获取原图失败");
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
		photoView.setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		progressBar.setVisibility(View.GONE);
	}

}
