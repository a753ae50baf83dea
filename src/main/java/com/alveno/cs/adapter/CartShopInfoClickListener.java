/*
 * Opens SupplierHomeActivity when a shop header in the cart is tapped, passing the shop name, the
 * shop id as a string and AppConstants.disabledFlag as the type, as the per-item shop listener
 * does. Taps are ignored in edit mode and for shops whose is_mercenary equals 1, so those headers
 * lead nowhere.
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
import com.alveno.cs.entity.CartShopGoodsInfo;
import com.alveno.cs.entity.CartShopInfo;
import com.alveno.cs.homefragment.activity.SupplierHomeActivity;

final class CartShopInfoClickListener implements View.OnClickListener {
	final CartShopGoodsInfo shopGoodsInfo;
    final CartStockAdapter adapter;

	CartShopInfoClickListener(CartStockAdapter cartstockadapter,CartShopGoodsInfo cartshopgoodsinfo)
	{
        this.adapter =cartstockadapter;
		shopGoodsInfo = cartshopgoodsinfo;
	}

	@Override
	@Instrumented
	public void onClick(View view)
	{
		VdsAgent.onClick(this, view);
		NBSEventTrace.onClickEvent(view);
		// is_mercenary equal to 1 is the same flag the goods-detail listener forwards as
		// isYjGoods.
		if(adapter.isEditMode||shopGoodsInfo.shopInfo.is_mercenary==1)
		{
			return;
		}else {
			Bundle bundle = new Bundle();
			CartShopInfo cartshopinfo = shopGoodsInfo.shopInfo;
			bundle.putString("content", cartshopinfo.ShopName);
			bundle.putString("ShopsID", (new StringBuilder()).append(cartshopinfo.ShopID).toString());
			bundle.putString("type", AppConstants.disabledFlag);
			Intent intent = new Intent();
			intent.setClass((Context)adapter.contextRef.get(), SupplierHomeActivity.class);
			intent.putExtras(bundle);
			((Context) adapter.contextRef.get()).startActivity(intent);

		}
	}
}
