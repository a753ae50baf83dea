/*
 * Opens SupplierHomeActivity for the shop that owns a cart item, passing the item's shop name, its
 * shop id as a string and AppConstants.disabledFlag as the type; taps are ignored while the
 * adapter is in edit mode.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.entity.CartGoodsInfo;
import com.alveno.cs.homefragment.activity.SupplierHomeActivity;

final class CartGoodsShopClickListener implements View.OnClickListener {
	final CartGoodsInfo goodsInfo;
    final CartStockAdapter adapter;

	CartGoodsShopClickListener(CartStockAdapter cartstockadapter,CartGoodsInfo cartgoodsinfo)
    {
        this.adapter=cartstockadapter;
        goodsInfo = cartgoodsinfo;
    }

	@Override
	@Instrumented
	public void onClick(View view)
	{
		VdsAgent.onClick(this, view);
		NBSEventTrace.onClickEvent(view);
		if(adapter.isEditMode){
			return;
		}else {
			Bundle bundle = new Bundle();
			bundle.putString("content", goodsInfo.ShopName);
			bundle.putString("ShopsID", (new StringBuilder()).append(goodsInfo.ShopID).toString());
			bundle.putString("type", AppConstants.disabledFlag);
			Intent intent = new Intent();
			// The context is fetched from the adapter's weak reference at tap time rather than
			// kept in a field of this listener.
			intent.setClass((Context)adapter.contextRef.get(), SupplierHomeActivity.class);
			intent.putExtras(bundle);
			((Context) adapter.contextRef.get()).startActivity(intent);

		}
	}
}
