/*
 * Handles clicks on a goods row in OrderListAdapter. It opens GoodsDetailActivity for that row's
 * goods through ActivityNavigator, passing the goods id under the key goodsid and using the
 * adapter's Context.
 */
package com.alveno.cs.adapter;

import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.activity.GoodsDetailActivity;
import com.alveno.cs.entity.OrderGoods;
import com.alveno.cs.homefragment.util.ActivityNavigator;

final class GoodsDetailClickListener implements View.OnClickListener {
	/**
	 * Captured when the row is bound. getChildView creates a new listener on every bind, so a
	 * recycled row never opens the goods it showed before.
	 */
	final OrderGoods goods;
	final OrderListAdapter adapter;
	GoodsDetailClickListener(OrderListAdapter adapter,OrderGoods goods) {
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
		bundle.putString("goodsid", goods.goods_id);
		ActivityNavigator.turnToActivityWithBundle(adapter.context,
				GoodsDetailActivity.class, bundle);
	}
}
