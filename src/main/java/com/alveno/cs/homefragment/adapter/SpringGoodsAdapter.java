/*
 * Lays out promotional goods two per row. getCount turns the item count into a row count, and row
 * i binds items 2i and 2i+1 into the left and right cells. On the last row of an odd count the
 * right cell is hidden. Clicks go through LeftItemClickListener and RightItemClickListener to the
 * listener from setOnSingleItemClickListener. The type field chooses between live countdowns with
 * limit ranges (type 1) and plain activity text; type 4 also hides original prices. convert relies
 * on the rowCount and hasOddTail values that getCount last set.
 */
package com.alveno.cs.homefragment.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.customview.TimeTextView;
import com.alveno.cs.springactivity.bean.SpringActityGoodItemBean;
import com.alveno.cs.util.DataFormatUtils;

public final class SpringGoodsAdapter extends BaseItemAdapter<SpringActityGoodItemBean> {

	public interface OnItemClickListener {
		void onItemClick(SpringActityGoodItemBean g);
	}

	OnItemClickListener itemClickListener;
	int type;
	int rowCount;
	/**
	 * Recomputed by every getCount call while the list is non-null.
	 */
	boolean hasOddTail = true;

	public final void setType(int type) {
		this.type = type;
	}

	public SpringGoodsAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
	public final int getCount() {
		int count = 0;
		if (datas != null) {
			count = datas.size();
			if (count > 0 && count <= 2)
				rowCount = 1;
			// 是否有奇数
			hasOddTail = count % 2 == 1 ? true : false;
			// Rows are half the count, rounded up: 5 items give 3 rows with an odd tail, and 4
			// give 2.
			count = count % 2 == 1 ? (count / 2 + 1) : (count / 2);
		}
		// A null list leaves count at 0, which means no rows; hasOddTail then keeps its previous
		// value.
		rowCount = count;
		return rowCount;
	}

	@Override
	public final void convert(ViewHolder holder, SpringActityGoodItemBean t) {

	}

	@Override
	public final void convert(ViewHolder holder, SpringActityGoodItemBean t, int i) {
		if (i == 0)
			holder.getView(R.id.dhh_header_title).setVisibility(View.VISIBLE);
		else
			holder.getView(R.id.dhh_header_title).setVisibility(View.GONE);
		LinearLayout ll_1 = (LinearLayout) holder.getView(R.id.ll_1);
		LinearLayout ll_2 = (LinearLayout) holder.getView(R.id.ll_2);

		// Row 2, for example, shows items 4 and 5.
		final int index1 = i * 2;
		final int index2 = index1 + 1;
		final SpringActityGoodItemBean g_item1 = getItem(index1);
		SpringActityGoodItemBean g_item2 = null;

		// 处理奇数的情况
		if (hasOddTail && i == (rowCount - 1)) {
			ll_2.setVisibility(View.INVISIBLE);
			ll_2.setOnClickListener(null);
		} else {
			g_item2 = getItem(index2);
			ll_2.setVisibility(View.VISIBLE);
			ll_2.setOnClickListener(new RightItemClickListener(this, index2));
		}
		ll_1.setOnClickListener(new LeftItemClickListener(this, g_item1));

		/* 第1个商品 */
		holder.setText(R.id.tv_beforeTitle, g_item1.Headline);
		holder.setImageByUrl(R.id.img_beforeGoodImg, g_item1.Image);
		holder.setText(R.id.tv_before_zhuanXiangPrice,
				"￥" + DataFormatUtils.getDoubleTwo(g_item1.ActivityPrice));

		// OR-ing in the strike-through flag keeps the paint's other flags.
		TextView yuanPrice = (TextView) holder.setText(R.id.tv_befor_yuanPrice,
				"￥" + DataFormatUtils.getDoubleTwo(g_item1.OriginalPrice)).getView(R.id.tv_befor_yuanPrice);

		// 添加原价添加中划线
		yuanPrice.getPaint().setFlags(yuanPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		if(type == 4)
			yuanPrice.setVisibility(View.GONE);
		else
			yuanPrice.setVisibility(View.VISIBLE);

		// 限量
		if (g_item1.MaxCount == 0) {
			// Otherwise MinCount 0 is shown as 1, so min 0 and max 10 read 1 - 10.
			holder.setText(R.id.tv_before_XianLiang, "");
		} else {
			int minNum = g_item1.MinCount;
			if (minNum == 0) {
				minNum = 1;// 未设置最少购买数量时按1显示
			}
			holder.setText(R.id.tv_before_XianLiang,
					"限量：" + minNum + " - " + g_item1.MaxCount);
		}

		/* 第2个商品 */
		if (g_item2 != null) {

			holder.setText(R.id.tv_lasTitle, g_item2.Headline);
			holder.setImageByUrl(R.id.img_lastGoodImg, g_item2.Image);
			holder.setText(R.id.tv_last_zhuanXiangPrice,
					"￥" + DataFormatUtils.getDoubleTwo(g_item2.ActivityPrice));

			TextView lastYuanPrice = (TextView) holder.setText(R.id.tv_last_yuanPrice,
					"￥" + DataFormatUtils.getDoubleTwo(g_item2.OriginalPrice)).getView(R.id.tv_last_yuanPrice);

			// 添加原价添加中划线
			lastYuanPrice.getPaint().setFlags(lastYuanPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			if(type == 4)
				lastYuanPrice.setVisibility(View.GONE);
			else
				lastYuanPrice.setVisibility(View.VISIBLE);

			if (g_item2.MaxCount == 0) {
				holder.setText(R.id.tv_last_XianLiang, "");
			} else {
				int minNum = g_item2.MinCount;
				if (minNum == 0) {
					minNum = 1;// 未设置最少购买数量时按1显示
				}
				holder.setText(R.id.tv_last_XianLiang,
						"限量：" + minNum + " - " + g_item2.MaxCount);
			}

		}

		// 以下设置 时间
		TimeTextView tv_countTime = (TimeTextView) holder.getView(R.id.tv_before_time);
		TimeTextView lasttimeTextView1 = (TimeTextView) holder.getView(R.id.tv_last_time);

		// type为1时显示倒计时，否则直接显示活动说明
		if (type == 1) {
			// Type 1 starts the countdowns from LastSecond and shows both limit blocks; the right
			// countdown is skipped when the row has no second item.
			tv_countTime.setTimes((long) g_item1.LastSecond);
			tv_countTime.run();
			if (g_item2 != null) {
				lasttimeTextView1.setTimes((long) g_item2.LastSecond);
				lasttimeTextView1.run();
			}
			holder.getView(R.id.ll_after_xianLiang).setVisibility(View.VISIBLE);
			holder.getView(R.id.ll_before_xianLiang).setVisibility(View.VISIBLE);
		} else {
			// Other types hide the limit blocks and reuse the time views for ActivityContent,
			// hiding each one whose text is null or empty.
			holder.getView(R.id.ll_before_xianLiang).setVisibility(View.GONE);
			holder.getView(R.id.ll_after_xianLiang).setVisibility(View.GONE);
			if (DataFormatUtils.isNullOrEmpty(g_item1.ActivityContent))
				tv_countTime.setVisibility(View.GONE);
			else
				tv_countTime.setVisibility(View.VISIBLE);

			tv_countTime.setText(g_item1.ActivityContent);
			if (g_item2 != null) {
				if (DataFormatUtils.isNullOrEmpty(g_item2.ActivityContent))
					lasttimeTextView1.setVisibility(View.GONE);
				else
					lasttimeTextView1.setVisibility(View.VISIBLE);

				lasttimeTextView1.setText(g_item2.ActivityContent);
			}

		}

	}

	@Override
	public final SpringActityGoodItemBean getItem(int position) {
		// Indexes the data list directly, so this takes item indexes, not the row positions that
		// convert receives.
		return datas.get(position);
	}

	public final void setOnSingleItemClickListener(final OnItemClickListener listener) {
		itemClickListener = listener;
	}

}
