/*
 * Click handler for the left cell of a SpringGoodsAdapter row. It reports the click to the
 * tracking hooks, then passes the bean it was built with to the adapter's item listener, if one is
 * set.
 */
package com.alveno.cs.homefragment.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.springactivity.bean.SpringActityGoodItemBean;

final class LeftItemClickListener implements View.OnClickListener {
	final SpringGoodsAdapter adapter;
	
	final SpringActityGoodItemBean bean;
	
	LeftItemClickListener(SpringGoodsAdapter adapter,SpringActityGoodItemBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}
	
	@Override
	@Instrumented
	public final void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		
		if (adapter.itemClickListener != null)
			adapter.itemClickListener.onItemClick(bean);
	}
}
