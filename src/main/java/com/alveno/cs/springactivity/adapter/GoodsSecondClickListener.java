/*
 * Click listener for the right product cell of a SpringGoodsAdapter row. It keeps the data index
 * rather than the bean and looks the item up when clicked.
 */
package com.alveno.cs.springactivity.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class GoodsSecondClickListener implements View.OnClickListener{
	final SpringGoodsAdapter outer;
	final int position;
	GoodsSecondClickListener(SpringGoodsAdapter springGoodsAdapter,
			int secondPosition) {
		this.outer = springGoodsAdapter;
		this.position = secondPosition;
	}
	@Override
	@Instrumented
	public final void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		if(outer.itemClickListener != null){
			// getItem runs at click time, so it returns whatever is at that index in the adapter's
			// data then.
			outer.itemClickListener.onItemClick(outer.getItem(position));
		}
	}
	
}
