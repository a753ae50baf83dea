/*
 * Binds category items into item_home_fenlei cells. Each cell gets a title cut through
 * DataFormatUtils.getBeforeFourText, an image loaded with the category image options, and a
 * content layout held at itemHeight. The content layout carries the bean as its tag and reports
 * clicks to HomeCategoryView. Positions 0, 1 and 2 each get their own fixed background and text
 * colours.
 */
package com.alveno.cs.homefragment.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.homefragment.bean.HomeCategoryBean;
import com.alveno.cs.util.DataFormatUtils;

import java.util.List;

final class HomeCategoryAdapter extends BaseItemAdapter<HomeCategoryBean> {
	final HomeCategoryView categoryView;
	final int itemHeight;

	HomeCategoryAdapter(HomeCategoryView categoryView, Context context, List<HomeCategoryBean> datas, int itemHeight) {
		super(context, datas, R.layout.item_home_fenlei);
		this.categoryView = categoryView;
		this.itemHeight = itemHeight;
	}

	@Override
	public void convert(ViewHolder holder, HomeCategoryBean t) {

	}

	@Override
	public void convert(ViewHolder holder, HomeCategoryBean t, int position) {

		TextView TitleView = (TextView) holder.getView(R.id.tv_title);
		TextView MsgView = (TextView) holder.getView(R.id.tv_msg);
		TitleView.setText(DataFormatUtils.getBeforeFourText(t.CategoryName));
		ImageView img_adv = (ImageView) holder.getView(R.id.img_img);
		MyApplication.getInstance().setImageUrl(img_adv, t.Image, MyApplication.getInstance().categoryImageOptions);
		// ll_content is cast to RelativeLayout, but its params are cast to
		// LinearLayout.LayoutParams, so its parent in the layout must be a LinearLayout.
		RelativeLayout rl_content = (RelativeLayout) holder.getConvertView().findViewById(R.id.ll_content);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_content.getLayoutParams();
		params.height = this.itemHeight;
		rl_content.setLayoutParams(params);
		rl_content.setTag(t);
		rl_content.setOnClickListener(categoryView);

		// Only the first three positions are recoloured. Any later position keeps whatever colours
		// its row view already has.
		if (position == 0) {
			rl_content.setBackgroundColor(Color.argb(255, 254, 225, 229));
			TitleView.setTextColor(Color.parseColor("#d93c52"));
			MsgView.setTextColor(Color.parseColor("#d93c52"));
		} else if (position == 1) {
			rl_content.setBackgroundColor(Color.argb(255, 239, 230, 221));
			TitleView.setTextColor(Color.parseColor("#ff8b17"));
			MsgView.setTextColor(Color.parseColor("#ff8b17"));
		} else if (position == 2) {
			rl_content.setBackgroundColor(Color.argb(255, 209, 236, 245));
			TitleView.setTextColor(Color.parseColor("#46a7c8"));
			MsgView.setTextColor(Color.parseColor("#46a7c8"));
		}
	}
}
