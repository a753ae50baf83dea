/*
 * Click handler for the right cell of a SpringGoodsAdapter row. Unlike the left one, it keeps an
 * item index and looks the item up with getItem at click time.
 */
package com.alveno.cs.homefragment.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class RightItemClickListener implements View.OnClickListener {
	final SpringGoodsAdapter adapter;

	final int position;

	RightItemClickListener(SpringGoodsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	@Instrumented
	public final void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);

		if (adapter.itemClickListener != null)
			adapter.itemClickListener.onItemClick(adapter.getItem(position));
	}
}
