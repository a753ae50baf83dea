/*
 * Click handler for the add-to-cart icon in the second cell of a row. It stores an item index
 * rather than the item, and on click runs the two analytics hooks, then looks the item up through
 * adapter.getItem and hands it with the view to the adapter's OnItemClickListener.
 */
package com.alveno.cs.homefragment.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class LastAddToCartListener implements View.OnClickListener {
      LastAddToCartListener(SupplierGoodsAdapter paramItemClickListener, int paramInt) {
          this.adapter = paramItemClickListener;
          this.position = paramInt;
      }

      final SupplierGoodsAdapter adapter;
      final int position;

      @Override
      @Instrumented
    public final void onClick(View view) {
          VdsAgent.onClick(this, view);
          NBSEventTrace.onClickEvent(view);
          SupplierGoodsAdapter.OnItemClickListener localOnItemClickListener = this.adapter.listener;
          if (localOnItemClickListener != null)
              localOnItemClickListener.onItemClick(this.adapter.getItem(this.position), view);
      }
}
