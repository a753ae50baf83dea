/*
 * RecyclerView adapter that shows one goods cell per OrderFund and writes SupermarketName into the
 * cell's name text. Each cell is inflated from item_prestore818_goods, and its view holder looks
 * up the image and name views once, so binding only has to set text.
 */
package com.alveno.cs.Supermarket818.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.springactivity.bean.OrderFund;

import java.util.List;

public final class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder> {

	private      Context       context;
	private List<OrderFund> goods;

	public GoodsAdapter(Context context, List<OrderFund> goods) {
		this.context = context;
		// The caller's list is stored, not copied, so items the owner adds appear once the adapter
		// is notified.
		this.goods = goods;
	}
	@Override
	public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing parent with attachToRoot false applies the parent's layout params and leaves
		// attaching the view to the RecyclerView.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prestore818_goods, parent, false);
		GoodsViewHolder goodsViewHolder = new GoodsViewHolder(view);
		return goodsViewHolder;
	}

	@Override
	public void onBindViewHolder(GoodsViewHolder holder, int position) {
		// position runs from 0 to getItemCount() - 1 over the same goods list.
		holder.goodsName.setText(goods.get(position).SupermarketName);
	}

	@Override
	public int getItemCount() {
		return goods.size();
	}

	static final class GoodsViewHolder extends RecyclerView.ViewHolder {
		ImageView goodsImage;
		TextView  goodsName;
		public GoodsViewHolder(View itemView) {
			super(itemView);
			goodsImage = ((ImageView) itemView.findViewById(R.id.iv_goods));
			goodsName = ((TextView) itemView.findViewById(R.id.tv_goods_name));
		}
	}
}
