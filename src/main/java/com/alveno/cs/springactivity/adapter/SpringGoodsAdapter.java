/*
 * Lays out goods two per row. getCount turns the item count into a row count, and convert binds
 * items 2p and 2p+1 into the left and right cells of row p. getCount also records whether the last
 * row holds one item, and convert reads that flag to hide the right cell, so getCount must run for
 * the current data first. Clicks reach the listener set through setOnSingleItemClickListener via
 * GoodsFirstClickListener and GoodsSecondClickListener.
 */
package com.alveno.cs.springactivity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.springactivity.bean.SpringActityGoodItemBean;
import com.alveno.cs.util.DataFormatUtils;

public final class SpringGoodsAdapter extends
		BaseItemAdapter<SpringActityGoodItemBean> {

	public SpringGoodsAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	/**
	 * Recomputed on every getCount call and read by convert; rowCount is a count of rows, not of
	 * items.
	 */
	int rowCount;
	boolean singleLastRow = true;

	@Override
	public final int getCount() {
		if (datas != null) {
			int all = datas.size();

			// Rounds up, so 5 items give 3 rows with one item in the last row, and 4 items give 2
			// full rows.
			rowCount = all > 0 ? (all % 2 == 1 ? all / 2 + 1 : all / 2) : 0;
			if (rowCount == 0) {
				if (all <= 2 && all > 0) {
					rowCount = 1;
				}
			}
			singleLastRow = all % 2 == 1 ? true : false;

		} else {
			rowCount = 0;
		}
		return rowCount;
	}

	@Override
	public final void convert(ViewHolder holder, SpringActityGoodItemBean item) {

	}

	@Override
	public final void convert(ViewHolder holder,
			final SpringActityGoodItemBean item, int position) {
		LinearLayout ll_1 = (LinearLayout) holder.getView(R.id.ll_1);
		LinearLayout ll_2 = (LinearLayout) holder.getView(R.id.ll_2);
		// Row p maps to data indices 2p and 2p+1, so row 2 shows items 4 and 5.
		int firstPosition = position * 2;
		final int secondPosition = firstPosition + 1;
		final SpringActityGoodItemBean firstBean = getItem(firstPosition);

		final SpringActityGoodItemBean secondBean;
		// 如果是一行并且是最后一行
		if (singleLastRow && position == rowCount - 1) {
			secondBean = null;
			ll_2.setVisibility(View.INVISIBLE);
			ll_2.setOnClickListener(null);
		} else {
			// 否则显示第二个商品
			secondBean = getItem(secondPosition);
			ll_2.setVisibility(View.VISIBLE);
			ll_2.setOnClickListener(new GoodsSecondClickListener(this, secondPosition));
		}
		// The left listener captures the bean itself, while the right one captures only its index.
		ll_1.setOnClickListener(new GoodsFirstClickListener(this, firstBean));

		holder.setText(R.id.tv_beforeTitle, firstBean.Headline);
		holder.setImageByUrl(R.id.img_beforeGoodImg, firstBean.Image);
		holder.setText(R.id.tv_before_zhuanXiangPrice,
				"￥" + DataFormatUtils.getDoubleTwo(firstBean.ActivityPrice));
		@SuppressWarnings("deprecation")
		TextView tv = (TextView) holder
				.setText(R.id.tv_befor_yuanPrice,
						"￥"
								+ DataFormatUtils
										.getDoubleTwo(firstBean.OriginalPrice))
				.getView(R.id.tv_befor_yuanPrice);
		// Adding STRIKE_THRU_TEXT_FLAG to the existing flags strikes through the original price
		// and keeps the paint's other settings.
		tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		// The limit text is "0" when MaxCount is 0, otherwise "MinCount - MaxCount"; MinCount 1
		// and MaxCount 5 give "1 - 5".
		@SuppressWarnings("deprecation")
		 String string3 = firstBean.MaxCount == 0 ? String
		 .valueOf(0) : String
		 .valueOf(firstBean.MinCount)
		 + " - "
		 + String.valueOf(firstBean.MaxCount);

		holder.setText(R.id.tv_before_XianLiang, "限量：" + string3);
		holder.setText(R.id.tv_before_kucun,
				"库存：" + String.valueOf(firstBean.Count));

		// The right-cell views are written only when a second bean exists; otherwise they keep
		// their previous content inside the invisible cell.
		if (secondBean != null) {

			holder.setText(R.id.tv_lasTitle, secondBean.Headline);
			holder.setImageByUrl(R.id.img_lastGoodImg, secondBean.Image);
			holder.setText(R.id.tv_last_zhuanXiangPrice,
					"￥"
							+ DataFormatUtils
									.getDoubleTwo(secondBean.ActivityPrice));
			@SuppressWarnings("deprecation")
			TextView tv2 = (TextView) holder
					.setText(R.id.tv_last_yuanPrice,
							"￥"
									+ DataFormatUtils
											.getDoubleTwo(secondBean.OriginalPrice))
					.getView(R.id.tv_last_yuanPrice);
			tv2.getPaint().setFlags(tv2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

			@SuppressWarnings("deprecation")
			String string4 = secondBean.MaxCount == 0 ? String.valueOf(0)
					: String.valueOf(secondBean.MinCount) + " - "
							+ String.valueOf(secondBean.MaxCount);

			holder.setText(R.id.tv_last_XianLiang, "限量：" + string4);
			holder.setText(R.id.tv_last_kucun,
					"库存：" + String.valueOf(secondBean.Count));
		}

	}

	/**
	 * The index is a data position, not a row position, and goes straight into the list.
	 */
	@Override
	public final SpringActityGoodItemBean getItem(int position) {
		return datas.get(position);
	}

	public interface OnSingleItemClickListener {
		void onItemClick(SpringActityGoodItemBean item);
	}

	/**
	 * Both click listeners read this field when clicked; while it is null, clicks do nothing.
	 */
	OnSingleItemClickListener itemClickListener;

	public final void setOnSingleItemClickListener(OnSingleItemClickListener l) {
		itemClickListener = l;
	}

}
