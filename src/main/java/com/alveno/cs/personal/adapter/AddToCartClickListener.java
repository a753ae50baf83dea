/*
 * Opens the add-to-cart popup for one collected goods item. Each click builds a map of string
 * values from the item and creates a new AddToCartDialog aimed at the adapter's cart text view. It
 * registers the adapter for the dialog's success callback and stores the dialog and its cart image
 * in the adapter, where CartAnimationListener later hides that image.
 */
package com.alveno.cs.personal.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.customview.AddToCartDialog;
import com.alveno.cs.personal.bean.CollectionGoods;
import com.alveno.cs.util.DataFormatUtils;

import java.util.HashMap;
import java.util.Map;

final class AddToCartClickListener implements View.OnClickListener {
    final CollectionGoodsAdapter adapter;
    final CollectionGoods goods;

    AddToCartClickListener(CollectionGoodsAdapter adapter, CollectionGoods goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    @Instrumented
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        // Logs a fixed event name through MobclickAgent using the adapter's context.
        MobclickAgent.onEvent(adapter.context, "collection_goods_addgoods");
        Map<String, String> goodMap = new HashMap<String, String>();
        goodMap.put("goodsid", goods.getGoodsID());
        goodMap.put("image", goods.getImage());
        goodMap.put("name", goods.getHeadline());
        // Every value is a string; the price is the minimum price formatted by
        // DataFormatUtils.getDoubleTwo, with a yen sign and a space in front.
        goodMap.put("price", "¥ " + DataFormatUtils.getDoubleTwo(goods.getMinPrice()));
        goodMap.put("count", "" + goods.getCount());
        goodMap.put("minBuyCount", "" + goods.getMinBuyCount());
        goodMap.put("maxBuyCount", String.valueOf(goods.getMaxBuyCount()));
        goodMap.put("supplierName", goods.getShopName());
        // Each click replaces adapter.popup and adapter.carImg, so both always refer to the most
        // recent dialog.
        adapter.popup = new AddToCartDialog(adapter.context, goodMap, adapter.cartTextView);
        adapter.popup.setHotGoodsListener(adapter);
        adapter.carImg = adapter.popup.getCarImg();
        AddToCartDialog localAddToShoppingCartDialog = adapter.popup;
        // When the dialog is a PopupWindow, the show call goes through VdsAgent; otherwise it is
        // made directly. Both paths show it at the bottom centre with no offset.
        if (!(localAddToShoppingCartDialog instanceof PopupWindow)) {
            localAddToShoppingCartDialog.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            VdsAgent.showAtLocation((PopupWindow) localAddToShoppingCartDialog, v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
}
