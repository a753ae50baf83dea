/*
 * Handles a tap on a cart item's add button. After a debounce and a state check it either refuses
 * the increase, greying the add icon and refreshing the list, or has CartStockAdapter broadcast a
 * one-step increase. It reaches into the adapter's current child holder and context reference, so
 * the adapter must have bound a row first.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.R;
import com.alveno.cs.entity.CartGoodsInfo;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.EventTracker;

final class CartAddClickListener implements View.OnClickListener {
	final CartGoodsInfo goodsInfo;
	/**
	 * Quantity and limit are captured when the listener is built, so a rebound row needs a new
	 * listener to see new values.
	 */
	final int count;
	final int maxCount;
	final CartStockAdapter adapter;

	CartAddClickListener(CartStockAdapter cartstockadapter,CartGoodsInfo goodsinfo, int i, int j)
    {
        this.adapter=cartstockadapter;
        goodsInfo = goodsinfo;
        count =i;
        maxCount = j;
    }

	@Override
	@Instrumented
	public void onClick(View view)
	{
		VdsAgent.onClick(this, view);
		NBSEventTrace.onClickEvent(view);
		if (CommonUtils.isFastClick() || CartStockAdapter.isStateAbnormal(goodsInfo))
		{
			return;
		}else {
			EventTracker.getInstance().onEvent("car_CountChange");
			// Example: count 5 with maxCount 5 shows a toast reading 最多可购买5件 and sends nothing,
			// while count 3 with maxCount 5 sends the increase.
			if (count == maxCount)
			{
				adapter.childHolder.addIcon.setBackgroundResource(R.drawable.add_no);
				Toast toast = Toast.makeText((Context)adapter.contextRef.get(),
						(new StringBuilder()).append("最多可购买").append(maxCount).
						append("件").toString(), Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast))
				{
					toast.show();
				} else
				{
					VdsAgent.showToast((Toast) toast);
				}
				adapter.notifyDataSetChanged();
			} else
			{
				if (count + 1 > maxCount)
				{
					adapter.childHolder.addIcon.setBackgroundResource(R.drawable.add_no);
					adapter.notifyDataSetChanged();
					return;
				}
				CartStockAdapter.sendCartChangeBroadcast(adapter, goodsInfo, true);
			}
		}
	}
}
