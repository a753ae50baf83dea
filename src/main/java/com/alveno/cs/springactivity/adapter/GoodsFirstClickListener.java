/*
 * Click listener for the left product cell of a SpringGoodsAdapter row. It runs the two
 * instrumentation calls, then hands the bean captured at bind time to the adapter's single-item
 * listener.
 */
package com.alveno.cs.springactivity.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.springactivity.bean.SpringActityGoodItemBean;

final class GoodsFirstClickListener implements View.OnClickListener{
	final SpringGoodsAdapter outer;
	final SpringActityGoodItemBean item;
	GoodsFirstClickListener(SpringGoodsAdapter springGoodsAdapter,
			SpringActityGoodItemBean springActityGoodItemBean) {
		this.outer = springGoodsAdapter;
		this.item = springActityGoodItemBean;
	}
	@Override
	@Instrumented
	public final void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		// The listener is read at click time, so one set after binding still gets the click, and
		// null makes the click a no-op.
		if(outer.itemClickListener != null){
			outer.itemClickListener.onItemClick(item);
		}
	}
	
}
