/*
 * Tells GoodsDetailActivity to show or hide the big image pager when a PhotoView is tapped. It
 * passes the page position captured when the page was bound and ignores the tap coordinates.
 */
package com.alveno.cs.activity;

import android.view.View;

import com.alveno.cs.customview.photoview.listener.PhotoViewTapListener;

final class GoodsDetailPhotoTapListener implements PhotoViewTapListener {

	final GoodsDetailImagePagerAdapter adapter;
	final int position;
	
	GoodsDetailPhotoTapListener(GoodsDetailImagePagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		adapter.activity.showOrHideBigImageViewPage(position);
	}

}
