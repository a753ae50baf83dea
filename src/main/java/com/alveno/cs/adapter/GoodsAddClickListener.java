/*
 * Opens the add-to-cart popup for one search result. Fields of the goods item at the captured
 * position are copied into a string map under fixed keys. The map, the adapter's context and its
 * tip view build a new AddToCartDialog, which is stored on the adapter and shown at the bottom
 * centre of the screen.
 */
package com.alveno.cs.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.customview.AddToCartDialog;

import java.util.HashMap;
import java.util.Map;

final class GoodsAddClickListener implements View.OnClickListener {
	final SearchGoodsAdapter adapter;
	final int position;

	GoodsAddClickListener(SearchGoodsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	@Instrumented
	public final void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		Map<String, String> temp = new HashMap<String, String>();
		temp.put("goodsid", adapter.goods.get(position).getGoodsId());
		temp.put("image", adapter.goods.get(position).getImage());
		temp.put("name", adapter.goods.get(position).getHeadline());
		// Only the price gets a prefix, "¥ " with a space. The numeric fields become strings by
		// concatenation, so a count of 12 is stored as "12".
		temp.put("price", "¥ " + adapter.goods.get(position).getPrice());
		temp.put("count", "" + adapter.goods.get(position).getCount());
		temp.put("minBuyCount", "" + adapter.goods.get(position).getMinBuyCount());
		temp.put("maxBuyCount", "" + adapter.goods.get(position).getMaxBuyCount());
		temp.put("supplierName", adapter.goods.get(position).getShopName());
		// Each click replaces adapter.popup with a new dialog.
		adapter.popup = new AddToCartDialog(adapter.contextRef.get(), temp, adapter.tipView);
		// A PopupWindow is shown through the analytics agent's wrapper; anything else calls its
		// own showAtLocation with the same anchor, gravity and zero offsets.
		if(!(adapter.popup instanceof PopupWindow))
		{
			adapter.popup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
		else
		{
			VdsAgent.showAtLocation((PopupWindow)(adapter.popup), v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
}
