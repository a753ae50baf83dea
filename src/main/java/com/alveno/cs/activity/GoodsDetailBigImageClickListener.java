/*
 * Click listener bound to one image position of the goods detail pager adapter; each click reports
 * to the analytics hooks, records the GoodsDetail_bigImage event and then asks the adapter's
 * activity to show or hide the big-image pager at that position.
 */
package com.alveno.cs.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.util.EventTracker;

/**
 * 大图监听事件类
 *
 */
final class GoodsDetailBigImageClickListener implements View.OnClickListener {

	final GoodsDetailActivity.ImagePagerAdapter adapter;
	final int position;

	GoodsDetailBigImageClickListener(GoodsDetailActivity.ImagePagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		EventTracker.getInstance().onEvent("GoodsDetail_bigImage");
		adapter.activity.showOrHideBigImageViewPage(position);
	}
}
