/*
 * Opens GoodsDetailActivity for a cart item when its row is tapped, unless the item's State is 3
 * or the adapter is in edit mode. The goods id and the stored supermarket id are passed as strings
 * and the cart icon is turned off. isYjGoods is set when the owning shop's is_mercenary equals 1.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.activity.GoodsDetailActivity;
import com.alveno.cs.entity.CartGoodsInfo;
import com.alveno.cs.entity.CartShopInfo;
import com.alveno.cs.util.PreferenceUtils;

final class CartGoodsDetailClickListener implements View.OnClickListener {
	final CartGoodsInfo goodsInfo;
	final CartShopInfo shopInfo;
	final CartStockAdapter adapter;

	CartGoodsDetailClickListener(CartStockAdapter cartstockadapter,CartGoodsInfo cartgoodsinfo, CartShopInfo carshopinfo)
    {
        this.adapter=cartstockadapter;
        goodsInfo = cartgoodsinfo;
        shopInfo = carshopinfo;
    }

	@Override
	@Instrumented
	public void onClick(View view)
	{
		VdsAgent.onClick(this, view);
		NBSEventTrace.onClickEvent(view);
		if(goodsInfo.State==3||adapter.isEditMode)
		{
			return;
		}else {
			Bundle bundle = new Bundle();
			bundle.putString("goodsid", (new StringBuilder()).append(goodsInfo.GoodsID).toString());
			// The id is read as an int from preferences under supmarketId and turned into text, so
			// the detail screen receives it in the same string form as goodsid.
			bundle.putString("supermarketId", (new StringBuilder()).append(PreferenceUtils.getInt((Context)adapter.contextRef.get(),"supmarketId")).toString());
			bundle.putBoolean("showCarIcon", false);
			bundle.putBoolean("isYjGoods",
					shopInfo.is_mercenary==1);
			Intent intent = new Intent((Context)adapter.contextRef.get(), GoodsDetailActivity.class);
			intent.putExtras(bundle);
			((Context) adapter.contextRef.get()).startActivity(intent);
		}
	}
}
