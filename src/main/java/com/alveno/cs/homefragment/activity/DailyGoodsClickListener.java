/*
 * Opens the goods detail screen for a tapped row in the DailyShopActivity goods list. It passes
 * the goods id and the stored supermarket id as string extras.
 */
package com.alveno.cs.homefragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.activity.GoodsDetailActivity;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.homefragment.bean.DailyGoods;

final class DailyGoodsClickListener implements AdapterView.OnItemClickListener {
    final DailyShopActivity activity;

    DailyGoodsClickListener(DailyShopActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The clicked position is shifted by one to get the adapter index (row 1 → item 0), so the
        // list has to carry exactly one row before the goods.
        DailyGoods goods = (DailyGoods) activity.goodsAdapter.getItem(position - 1);

        Bundle bundle = new Bundle();
        bundle.putString("goodsid", goods.goodsId + "");
        // The supermarket id is stored as an int preference under "supmarketId" and is sent as
        // text under the key "supermarketId".
        bundle.putString("supermarketId", PreferenceUtils.getInt(activity.context, "supmarketId") + "");

        Intent intent = new Intent();
        intent.setClass(activity.context, GoodsDetailActivity.class);
        intent.putExtras(bundle);
        activity.context.startActivity(intent);
    }
}
