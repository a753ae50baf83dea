/*
 * Binds order-fund ranking entries to rows: rank, a three-line block of user, supermarket and
 * service-station names, and the prize. The position-taking convert does the binding; the
 * two-argument override is empty.
 */
package com.alveno.cs.springactivity.adapter;

import android.content.Context;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.springactivity.bean.OrderFund;

import java.util.List;

public final class OrderFundAdapter extends BaseItemAdapter<OrderFund> {

	public OrderFundAdapter(Context context, List<OrderFund> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public final void convert(ViewHolder holder, OrderFund item) {
		
	}

	@Override
	public final void convert(ViewHolder holder, OrderFund item, int position) {
		holder.setText(R.id.tv_rank, item.Ranking);
		holder.setText(R.id.tv_cs_info, item.UserName+"\n"+item.SupermarketName+"\n"+ item.ServiceStationName);
		holder.setText(R.id.tv_prize, item.Prize);
	}

}
