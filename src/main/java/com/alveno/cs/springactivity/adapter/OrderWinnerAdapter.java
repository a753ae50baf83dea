/*
 * Binds order-winner entries to rows: rank, a three-line block of user, supermarket and
 * service-station names, and the phone number. The position-taking convert does the binding; the
 * two-argument override is empty.
 */
package com.alveno.cs.springactivity.adapter;

import android.content.Context;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.springactivity.bean.OrderWinner;

import java.util.List;

public final class OrderWinnerAdapter extends BaseItemAdapter<OrderWinner> {

	public OrderWinnerAdapter(Context context, List<OrderWinner> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public final void convert(ViewHolder holder, OrderWinner item) {
		
	}

	@Override
	public final void convert(ViewHolder holder, OrderWinner item, int position) {
		holder.setText(R.id.tv_rank, item.Ranking);
		holder.setText(R.id.tv_cs_info, item.UserName+"\n"+item.SupermarketName+"\n"+ item.ServiceStationName);
		holder.setText(R.id.tv_phone, item.Cellphone);
	}

}
