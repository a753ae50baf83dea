/*
 * Handles clicks on a goods row's snapshot link. When the goods has an is_KZ of 1, it only shows a
 * toast saying the item has no snapshot. Otherwise it builds a snapshot id and opens
 * GoodsSnapshotActivity with that id and the goods id.
 */
package com.alveno.cs.adapter;

import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.activity.GoodsSnapshotActivity;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.entity.OrderGoods;

final class SnapshotClickListener implements View.OnClickListener {
	final OrderGoods goods;
	/**
	 * This is the group position. It is resolved against whichever list the adapter's main flag
	 * selects when the click happens, not when the row was bound.
	 */
	final int position;
	final OrderListAdapter adapter;

	SnapshotClickListener(OrderListAdapter adapter, OrderGoods goods,int position) {
		super();
		this.adapter=adapter;
		this.goods = goods;
		this.position = position;
	}

	@Override
	@Instrumented
	public final void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		if (goods.is_KZ == 1) {
			ToastUtils.showToast(adapter.context, "该商品暂无快照");
		} else {
			String snapshotID;
			if (adapter.main) {
				// The snapshot id is the group's child_order_no followed directly by the goods id,
				// so order A100 and goods 57 give A10057.
				snapshotID = adapter.mainOrders.get(position).child_order_no
						+ goods.goods_id;
			} else {
				snapshotID = adapter.childOrders.get(position).child_order_no
						+ goods.goods_id;
			}

			Bundle bundle = new Bundle();
			bundle.putString("snapshotID", snapshotID);
			bundle.putString("goodsId", goods.goods_id);
			ActivityNavigator
					.turnToActivityWithBundle(adapter.context,
							GoodsSnapshotActivity.class, bundle);
		}
	}
}
