/*
 * A tap on the footer asks the XListView to start loading more items.
 */
package com.alveno.cs.customview;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class XListViewFooterClickListener implements View.OnClickListener {
    final XListView listView;

    XListViewFooterClickListener(XListView listView) {
        this.listView = listView;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        listView.startLoadMore();
    }
}
