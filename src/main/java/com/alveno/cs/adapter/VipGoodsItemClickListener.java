/*
 * Opens the goods detail screen for a tapped item in a VIP goods grid. The goods ID and the stored
 * supermarket ID are passed as string extras.
 */
package com.alveno.cs.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.activity.GoodsDetailActivity;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.entity.VipGoods;

final class VipGoodsItemClickListener implements AdapterView.OnItemClickListener {
    final VipGoodsPacketAdapter adapter;

    VipGoodsItemClickListener(VipGoodsPacketAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The item comes from the tapped grid's own adapter, so it always resolves against the
        // packet that grid is showing.
        VipGoods temp = (VipGoods) parent.getAdapter().getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("goodsid", String.valueOf(temp.getGoodsId()));
        // The supermarket ID is read as an int from preferences under supmarketId and converted to
        // text.
        bundle.putString("supermarketId", "" + PreferenceUtils.getInt(this.adapter.context, "supmarketId"));
        Intent intent = new Intent();
        intent.setClass(this.adapter.context, GoodsDetailActivity.class);
        intent.putExtras(bundle);
        this.adapter.context.startActivity(intent);
    }
}
