/*
 * Handles a tap on a CategoryAdapter label: it reports the click to two analytics agents, then
 * passes the label view and the position captured at bind time to the adapter's listener, if one
 * is set.
 */
package com.alveno.cs.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class CategoryClickListener implements View.OnClickListener {
    final CategoryAdapter.CategoryViewHolder holder;
    final int position;
    final CategoryAdapter outer;

    CategoryClickListener(CategoryAdapter outer, CategoryAdapter.CategoryViewHolder holder, int position) {
        this.outer = outer;
        this.holder = holder;
        this.position = position;
    }

    @Override
    @Instrumented
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        // The listener is read at click time, so it can be set after the rows are bound.
        if (outer.listener != null) {
            outer.listener.onItemClick(holder.nameView, position);
        }
    }
}
