/*
 * Opens the detail page for the goods row tapped in SearchResultActivity's list. It turns the list
 * position into an index into goodsList and passes that item's goods id to openGoodsDetail.
 */
package com.alveno.cs.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.entity.GoodsItem;

final class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultActivity activity;

    GoodsItemClickListener(SearchResultActivity searchResultActivity) {
        activity = searchResultActivity;
    }

    @Override
    @Instrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        VdsAgent.onItemClick(this, adapterView, view, i, j);
        // the list has two header rows before the goods
        if (i - 2 >= 0 && (!this.activity.goodsList.isEmpty() && this.activity.goodsList.size() > i - 2)) {
            // For example, position 5 maps to goodsList index 3. Positions 0 and 1, and any
            // position whose i - 2 is at or beyond the list size, open nothing.
            SearchResultActivity.openGoodsDetail(this.activity, ((GoodsItem) this.activity.goodsList.get(i - 2)).getGoodsId());
        }
    }
}
