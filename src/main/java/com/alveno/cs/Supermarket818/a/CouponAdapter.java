/*
 * Binds each OrderFund to one coupon row, with no formatting. Ranking goes to the money text,
 * SupermarketName to the description and Prize to the time text. Context, list and layout id pass
 * straight to BaseItemAdapter.
 */
package com.alveno.cs.Supermarket818.a;

import android.content.Context;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.springactivity.bean.OrderFund;

import java.util.List;

public final class CouponAdapter extends BaseItemAdapter<OrderFund> {

	public CouponAdapter(Context context, List<OrderFund> list, int layoutResId) {
		super(context, list, layoutResId);
	}

	@Override
	public void convert(ViewHolder helper, OrderFund item) {
		helper.setText(R.id.tv_money, item.Ranking);
		helper.setText(R.id.tv_coupons_description, item.SupermarketName);
		helper.setText(R.id.tv_coupons_time, item.Prize);
	}
}
