/*
 * Click handler for the add-to-cart icon in the first cell of a SupplierGoodsAdapter row. It holds
 * the item captured when the row was bound, reports the click to VdsAgent and NBSEventTrace, then
 * forwards the item and the tapped view to the adapter's OnItemClickListener.
 */
package com.alveno.cs.homefragment.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.homefragment.bean.SupplierHomeGoodsitemBean;

final class BeforeAddToCartListener implements View.OnClickListener {
      final SupplierGoodsAdapter adapter;
      final SupplierHomeGoodsitemBean item;

      BeforeAddToCartListener(SupplierGoodsAdapter paramItemClickListener, SupplierHomeGoodsitemBean paramSupplierHomeGoodsitemBean) {
          this.adapter = paramItemClickListener;
          this.item = paramSupplierHomeGoodsitemBean;
      }

      @Override
      @Instrumented
    public final void onClick(View view) {
          VdsAgent.onClick(this, view);
          NBSEventTrace.onClickEvent(view);
          // The listener is read at click time, so one set after binding still applies; when none
          // is set the click is only recorded by the two hooks.
          SupplierGoodsAdapter.OnItemClickListener localOnItemClickListener = this.adapter.listener;
          if (localOnItemClickListener != null)
              localOnItemClickListener.onItemClick(this.item, view);
      }
  }
