/*
 * Opens the add-to-cart dialog for one commission item when its order button is tapped. The item's
 * fields are copied into a string map, and a dialog is built on the adapter's activity and stored
 * on the adapter. The dialog is flagged with setIs_mercenary and shown against the tapped view.
 */
package com.alveno.cs.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.customview.AddToCartDialog;
import com.alveno.cs.util.DataFormatUtils;
import com.alveno.cs.entity.CommissionGoods;

import java.util.HashMap;
import java.util.Map;

final class CommissionOrderClickListener implements View.OnClickListener {
    final CommissionGoodsAdapter adapter;
    final CommissionGoods goods;

    CommissionOrderClickListener(CommissionGoodsAdapter adapter, CommissionGoods goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        // Every value is a string: the price is reformatted from good_price, stock and min_count
        // pass through unchanged, and maxBuyCount is the literal text "null".
        Map<String,String> datas = new HashMap<String, String>();
        datas.put("goodsid", goods.goods_id);
        datas.put("image", DataFormatUtils.getImage(goods.image,2));
        datas.put("name", goods.title);
        datas.put("price", DataFormatUtils.getDoubleTwo(Double.parseDouble(goods.good_price)));
        datas.put("count", goods.stock);
        datas.put("minBuyCount", goods.min_count);
        datas.put("maxBuyCount", "null");
        datas.put("supplierName", "");
        // Each tap builds a new dialog and overwrites the adapter's previous reference.
        this.adapter.purchasePopup = new AddToCartDialog(this.adapter.activity, datas, null);
        this.adapter.purchasePopup.setIs_mercenary(true);
        com.alveno.cs.customview.AddToCartDialog popup = this.adapter.purchasePopup;
        // A PopupWindow is shown through VdsAgent so the analytics SDK records it; otherwise
        // showAtLocation is called directly. Both paths use the same anchor, gravity 81 and zero
        // offsets.
        if(!(popup instanceof PopupWindow)) {
            popup.showAtLocation(view, 81, 0, 0);
        } else {
            VdsAgent.showAtLocation((PopupWindow)popup, view, 81, 0, 0);
        }
    }

}
