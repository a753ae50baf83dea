/*
 * Opens the goods detail screen when a row of the commission search list is tapped. The tapped row
 * is looked up in the activity's adapter, and its goods id is packed into a Bundle together with a
 * commission-goods flag. Navigation is then handed to ActivityNavigator.
 */
package com.alveno.cs.homefragment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.activity.GoodsDetailActivity;
import com.alveno.cs.entity.CommissionGoods;
import com.alveno.cs.homefragment.util.ActivityNavigator;

final class CommissionItemClickListener implements AdapterView.OnItemClickListener {
	private final CommissionSearchActivity activity;

	CommissionItemClickListener(CommissionSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// The list position is shifted down by one before the adapter is indexed, so a tap at
		// position 3 reads adapter item 2.
		CommissionGoods commissionGoods = (CommissionGoods) activity.adapter
				.getItem(position - 1);
		Bundle bundle = new Bundle();
		bundle.putString("goodsid", commissionGoods.goods_id);
		// 返佣商品标志
		bundle.putBoolean("isYjGoods", true);
		ActivityNavigator.turnToActivityWithBundle(activity,
				GoodsDetailActivity.class, bundle);
	}
}
