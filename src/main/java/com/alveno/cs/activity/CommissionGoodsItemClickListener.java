/*
 * Opens the goods detail screen for a tapped commission-goods row. The click is reported to
 * VdsAgent first, and the goods id is passed along with an isYjGoods flag set to true.
 */
package com.alveno.cs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.entity.CommissionGoods;
import com.alveno.cs.homefragment.util.ActivityNavigator;

final class CommissionGoodsItemClickListener implements AdapterView.OnItemClickListener {
    final CommissionGoodsActivity activity;

    CommissionGoodsItemClickListener(CommissionGoodsActivity activitycommissiongoods)
    {
        activity = activitycommissiongoods;
    }

    @Override
    @Instrumented
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        VdsAgent.onItemClick(this, adapterview, view, i, l);
        // The position is shifted down by one because the offset assumes one row, such as a
        // header, sits before the adapter's items. For example, list position 3 reads adapter item
        // 2.
        CommissionGoods goodsBean = (CommissionGoods) activity.goodsAdapter.getItem(i - 1);
        Bundle bundle = new Bundle();
        bundle.putString("goodsid", goodsBean.goods_id);
        bundle.putBoolean("isYjGoods", true);
        ActivityNavigator.turnToActivityWithBundle(activity, GoodsDetailActivity.class, bundle);
    }
}
