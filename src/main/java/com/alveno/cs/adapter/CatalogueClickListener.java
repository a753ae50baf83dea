/*
 * Forwards a tap on a first-level catalogue row to the adapter's item listener. It passes the
 * row's category text view and the position captured when the row was bound.
 */
package com.alveno.cs.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class CatalogueClickListener implements View.OnClickListener {
    final FirstCatalogueAdapter adapter;
    final FirstCatalogueAdapter.CatalogueViewHolder holder;
    final int position;

    CatalogueClickListener(FirstCatalogueAdapter adapter, FirstCatalogueAdapter.CatalogueViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        // Analytics hooks above run on every tap. The listener is read from the adapter at tap
        // time, so a listener set after binding still receives clicks, and nothing happens while
        // it is null.
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(this.holder.categoryTextView, this.position);
        }

    }
}
