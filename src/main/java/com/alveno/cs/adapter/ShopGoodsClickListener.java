/*
 * Handles clicks on the footer container of a goods row. It starts GoodsDetailActivity directly
 * with an Intent and the adapter's Context. It passes the goods id and the current user's
 * supermarket id, both as strings.
 */
package com.alveno.cs.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.activity.GoodsDetailActivity;
import com.alveno.cs.entity.OrderGoods;
import com.alveno.cs.manager.UserManager;

final class ShopGoodsClickListener implements View.OnClickListener {
	final OrderGoods goods;
	final OrderListAdapter adapter;
	ShopGoodsClickListener(OrderListAdapter adapter,OrderGoods goods) {
		super();
		this.adapter=adapter;
		this.goods = goods;
	}

	@Override
	@Instrumented
	public final void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		Bundle bundle = new Bundle();
		// Both values are appended to an empty string so they are stored as text. A null id
		// becomes the text "null" rather than a missing extra.
		bundle.putString("goodsid", "" + goods.goods_id);
		bundle.putString(
				"supermarketId",
				""
						+ UserManager.getInstance().getCurrentUser()
								.getSupmarketId());
		Intent intent = new Intent(adapter.context, GoodsDetailActivity.class);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
