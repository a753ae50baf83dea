/*
 * Click listener that opens GoodsDetailActivity for one goods id, passing that id and the stored
 * supmarketId preference as string extras.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.util.PreferenceUtils;

final class GoodsDetailClickListener implements android.view.View.OnClickListener {
    GoodsDetailClickListener(MyOrderInfoActivity myorderinfoactivity, String s) {
        activity = myorderinfoactivity;
        goodsId = s;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        Bundle bundle = new Bundle();
        // String concatenation turns a null goodsId into the text "null" rather than leaving the
        // extra out.
        bundle.putString("goodsid", "" + goodsId);
        // The preference is read as an int under supmarketId but is sent as a string under the key
        // supermarketId.
        bundle.putString("supermarketId", "" + PreferenceUtils.getInt(activity, "supmarketId"));
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    final MyOrderInfoActivity activity;
    final String goodsId;
}
