/*
 * Opens SelectNumActivity so the quantity of one cart item can be chosen on its own screen,
 * passing the whole CartGoodsInfo as a serializable extra. Items that
 * CartStockAdapter.isStateAbnormal reports are ignored, and unlike the add button there is no
 * fast-click check.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.activity.SelectNumActivity;
import com.alveno.cs.entity.CartGoodsInfo;

final class CartSelectNumClickListener implements View.OnClickListener {
	final CartGoodsInfo goodsInfo;
	final CartStockAdapter adapter;

	CartSelectNumClickListener(CartStockAdapter cartStockAdapter,CartGoodsInfo cartgoodsinfo)
	{
        this.adapter = cartStockAdapter;
		goodsInfo = cartgoodsinfo;
	}

	@Override
	@Instrumented
	public final void onClick(View view)
    {
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        if(CartStockAdapter.isStateAbnormal(goodsInfo))
            return;
        Intent intent = new Intent((Context) adapter.contextRef.get(), SelectNumActivity.class);
        Bundle bundle = new Bundle();
        // The key data is what SelectNumActivity has to read the item under.
        bundle.putSerializable("data", goodsInfo);
        intent.putExtras(bundle);
        ((Context) adapter.contextRef.get()).startActivity(intent);
    }
}
