/*
 * Keeps one cart item's selection in step with its checkbox. Each change writes the new state into
 * the item held in the adapter's shop list, broadcasts that item with the flag under the shop-car
 * action, then redraws the list.
 */
package com.alveno.cs.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.AppConstants;

final class CartCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CartStockAdapter adapter;
	final int groupPosition;
	final int childPosition;

	CartCheckListener(CartStockAdapter adapter, int groupPosition, int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	@Instrumented
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		VdsAgent.onCheckedChanged(this, buttonView, isChecked);
		// The group and child positions were fixed when the listener was made, so the same indices
		// are read twice here and must still point at this item when the click arrives.
		adapter.shopList.get(groupPosition).goodsInfoList.get(childPosition).cartInfo.setIsSelected(isChecked);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", adapter.shopList.get(groupPosition).goodsInfoList.get(childPosition));
		intent.putExtras(bundle);
		intent.putExtra("isChenkMyShopCar", isChecked);
		intent.setAction(AppConstants.shopCarReceiverAction);
		// The broadcast goes out before the redraw, so a receiver sees the updated isSelected
		// value on the serialized item.
		adapter.contextRef.get().sendBroadcast(intent);
		adapter.notifyDataSetChanged();
	}
}
