/*
 * Binds first-level catalogue entries into a category list. The entry at currentIndex gets the
 * red-line background and red text; the others get a transparent background and the content
 * colour. setCurrentIndex does not redraw the list, so the caller must refresh it for the change
 * to show.
 */
package com.alveno.cs.homefragment.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.alveno.cs.R;
import com.alveno.cs.entity.FirstCatalogue;

import java.util.List;

public final class CategoryAdapter extends
		BaseItemAdapter<FirstCatalogue> {

	private int currentIndex = 0;
	public final void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public CategoryAdapter(Context context,
			List<FirstCatalogue> datas, int item_ll_categorylayoutId) {
		super(context,datas,item_ll_categorylayoutId);
	}

	/**
	 * The two-argument convert is empty; all binding happens in the position-aware overload.
	 */
	@Override
	public final void convert(ViewHolder holder, FirstCatalogue t) {
		
	}
	
	@Override
	public final void convert(ViewHolder holder, FirstCatalogue t, int i) {
		LinearLayout ll_cate_container = (LinearLayout) holder.getView(R.id.ll_cate_container);
		holder.setText(R.id.tv_vip_cate,t.getCategoryName());
		if(i==currentIndex){
			ll_cate_container.setBackgroundResource(R.drawable.redline);
			holder.setTextColor(R.id.tv_vip_cate,context.getResources().getColor(R.color.red));
		}else{
			ll_cate_container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			holder.setTextColor(R.id.tv_vip_cate,context.getResources().getColor(R.color.content));
		}
	}
}
