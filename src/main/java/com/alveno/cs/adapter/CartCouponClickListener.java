/*
 * Forwards a tap on a shop's coupon control to the adapter's registered coupon listener, passing
 * the group position captured when this listener was built; with no listener registered the tap
 * only reaches the analytics hooks.
 */
package com.alveno.cs.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class CartCouponClickListener implements View.OnClickListener {

	final int position;
    final CartStockAdapter adapter;

	CartCouponClickListener(CartStockAdapter  cartstockadapter,int i)
	{
        this.adapter = cartstockadapter;
		position = i;
	}

	@Override
	@Instrumented
	public final void onClick(View view)
	{
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        if(adapter.couponListener!=null)
            adapter.couponListener.onGetCouponseClickListener(position);
	}
}
