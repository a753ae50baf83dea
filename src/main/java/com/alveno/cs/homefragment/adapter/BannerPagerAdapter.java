/*
 * Base for looping banner pagers. Subclasses fill each inflated page through getView. The adapter
 * reports a huge page count and maps positions back onto the list with modulo. A single item gives
 * one page that cannot scroll, and an empty or null list gives none. Helper methods bind images by
 * resource id or by URL through the application image loader.
 */
package com.alveno.cs.homefragment.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.alveno.cs.MyApplication;

import java.util.List;

public abstract class BannerPagerAdapter<T> extends PagerAdapter{
	List<T> items=null;
	int layoutId = 0;
	public BannerPagerAdapter(List<T> items,int layoutId) {
			this.items=items;
			this.layoutId=layoutId;
	}
	
	public abstract void getView(View v,T item,int i);
	
	@Override
	public int getCount() {
		// Returns 0 for a null or empty list, 1 for one item, and otherwise Integer.MAX_VALUE so
		// paging seems endless.
		return items==null||items.isEmpty()?0:items.size()==1?1:Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if(object!=null){
			container.removeView((View)object);
		}
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		View v=null;
		try {
			// Inflating with a null parent means the layout params of the root in layoutId are not
			// applied.
			v=LayoutInflater.from(container.getContext()).inflate(layoutId, null);
			// Position 7 with 3 items binds item 1; getView still gets the raw position.
			getView(v, items.get(position%items.size()), position);
			container.addView(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	public ImageView setImageViewRec(View v,int viewId,int rec){
		ImageView imgview = (ImageView)v.findViewById(viewId);
		imgview.setImageResource(rec);
		return imgview;
	}
	
	public ImageView setImageUrl(View v, int viewId, String url) {
		ImageView imgview = (ImageView) v.findViewById(viewId);
		MyApplication.getInstance().setImageUrl(imgview, url,
				MyApplication.getInstance().defaultImageOptions);
		return imgview;
	}

	public ImageView setImageUrlListener(ImageView imgview, String url,
			DisplayImageOptions options, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
		MyApplication.getInstance().setImageUrlListener(imgview, url,
				MyApplication.getInstance().defaultImageOptions,listener);
		return imgview;
	}

	public ImageView setImageUrlGoodsOptions(View v, int viewId, String url) {
		ImageView imgview = (ImageView) v.findViewById(viewId);
		MyApplication.getInstance().setImageUrl(imgview, url,
				MyApplication.getInstance().listImageOptions);
		return imgview;
	}
}
