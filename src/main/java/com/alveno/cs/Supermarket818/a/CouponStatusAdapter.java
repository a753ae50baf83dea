/*
 * Fills coupon rows the same way as CouponAdapter, and also chooses the row's description
 * background from the numeric value of Ranking.
 */
package com.alveno.cs.Supermarket818.a;

import android.content.Context;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.springactivity.bean.OrderFund;

import java.util.List;

public final class CouponStatusAdapter extends BaseItemAdapter<OrderFund> {

	public CouponStatusAdapter(Context context, List<OrderFund> list, int layoutResId) {
		super(context, list, layoutResId);
	}

	@Override
	public void convert(ViewHolder helper, OrderFund item) {
		helper.setText(R.id.tv_money, item.Ranking);
		helper.setText(R.id.tv_coupons_description, item.SupermarketName);
		helper.setText(R.id.tv_coupons_time, item.Prize);
		// Ranking must be a decimal integer string, or parseInt throws NumberFormatException. For
		// example, "15" gives 15 > 10 and the sold-out background, while "10" keeps the normal
		// one.
		int money = Integer.parseInt(item.Ranking);
		// Both branches set the background, so a reused row never keeps the previous item's
		// background.
		if(money > 10){
			helper.getView(R.id.fl_description).setBackgroundResource(R.drawable.prestoreright_soldout);
		}else{
			helper.getView(R.id.fl_description).setBackgroundResource(R.drawable.prestoreright);
		}
	}
}
