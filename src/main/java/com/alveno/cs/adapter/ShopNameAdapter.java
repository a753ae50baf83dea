/*
 * Shows each ShopInfo's shop name as one item_gv_commuser row, reusing inflated rows through a
 * holder stored in the view's tag. The context is held only through a WeakReference, so the
 * adapter does not keep the context reachable by itself.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.entity.ShopInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public final class ShopNameAdapter extends BaseAdapter {

	/**
	 * Read only when a new row must be inflated, and get returns null once the context has been
	 * collected, so rows need to be built while the context is alive.
	 */
	private WeakReference<Context> contextRef;
	private List<ShopInfo> shops;

	public ShopNameAdapter(Context context, List<ShopInfo> shops) {
		super();
		this.contextRef = new WeakReference<>(context);
		this.shops = shops;
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopViewHolder holder = null;

		if (convertView == null) {
			convertView = View.inflate(contextRef.get(),R.layout.item_gv_commuser, null);
			holder = new ShopViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.tv_cata_comm);
			convertView.setTag(holder);
		} else {
			holder = (ShopViewHolder) convertView.getTag();
		}

		// The shop name is read on every bind, so a recycled row shows the shop at its current
		// position.
		holder.textView.setText(shops.get(position).getShopName());

		return convertView;
	}

	static final class ShopViewHolder {
		TextView textView;
	}

}
