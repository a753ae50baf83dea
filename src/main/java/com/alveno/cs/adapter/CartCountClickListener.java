/*
 * Handles the decrease button for a cart item. After the tap is logged, fast repeat taps and items
 * the adapter reports as abnormal are ignored. Otherwise the tap either stops at the minimum batch
 * size, with a toast and the greyed icon, or broadcasts a decrease through the adapter. The count
 * and minCount values are taken when the listener is built, not read again on click.
 */
package com.alveno.cs.adapter;

import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.R;
import com.alveno.cs.entity.CartGoodsInfo;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.EventTracker;

final class CartCountClickListener implements View.OnClickListener {
	final CartStockAdapter adapter;
	final CartGoodsInfo info;
	final int count;
	final int minCount;

	CartCountClickListener(CartStockAdapter adapter, CartGoodsInfo info, int count, int minCount) {
		this.adapter = adapter;
		this.info = info;
		this.count = count;
		this.minCount = minCount;
	}

	@Override
	@Instrumented
	public final void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		EventTracker.getInstance().onEvent("car_CountChange");
		// Both guards must pass: a fast click or an abnormal item makes the tap do nothing beyond
		// the logging above.
		if (!CommonUtils.isFastClick() && !CartStockAdapter.isStateAbnormal(info)) {
			// With count 3 and minCount 3, 2 < 3, so it shows "3件起批" and the disabled minus icon.
			// Otherwise a decrease is broadcast.
			if (count - 1 < minCount) {
				Toast toast = Toast.makeText(adapter.contextRef.get(), minCount + "件起批", Toast.LENGTH_SHORT);
				// makeText returns a Toast, so this test always fails and the toast is shown
				// through the analytics agent's wrapper.
				if(!(toast instanceof Toast))
				{
				    toast.show();
				}
				else
				{
					VdsAgent.showToast((Toast)toast);
				}
				// The icon is changed on the adapter's childHolder field, not on a holder taken
				// from the clicked view.
				adapter.childHolder.subtractIcon.setBackgroundResource(R.drawable.subtract_no);
				adapter.notifyDataSetChanged();
			} else {
				CartStockAdapter.sendCartChangeBroadcast(adapter, info, false);
				adapter.childHolder.subtractIcon.setBackgroundResource(R.drawable.subtract_icon);
			}

		}
	}
}
