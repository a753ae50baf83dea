/*
 * Pages through GoodsDetailActivity's big image URLs with the item_big_img layout. Each page binds
 * a PhotoView whose tap toggles the big-image pager for that position. It loads the page's URL
 * through MyApplication with a GoodsDetailImageLoadListener tied to the page's progress bar.
 */
package com.alveno.cs.activity;

import android.view.View;
import android.widget.ProgressBar;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.customview.photoview.PhotoView;
import com.alveno.cs.homefragment.adapter.BannerPagerAdapter;

import java.util.List;

final class GoodsDetailImagePagerAdapter extends BannerPagerAdapter<String> {

	final GoodsDetailActivity activity;
	
	GoodsDetailImagePagerAdapter(GoodsDetailActivity activity, List list) {
		super(list, R.layout.item_big_img);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The page count follows activity.bigImageUrls, not the list given to the constructor; a
		// null list gives zero pages.
		return activity.bigImageUrls == null ? 0 : activity.bigImageUrls.size();
	}
	
	@Override
	public void getView(View view, final String item, final int position) {
		PhotoView photoView = (PhotoView) view.findViewById(R.id.photoImg_big);
		ProgressBar pbLoading = (ProgressBar) view.findViewById(R.id.progressBar);
		photoView.setOnViewTapListener(new GoodsDetailPhotoTapListener(this, position));
		MyApplication.getInstance().setImageUrlListener(photoView, item, MyApplication.getInstance().listImageOptions, new GoodsDetailImageLoadListener(this, pbLoading, photoView));
	}

}
