/*
 * Click handler for the whole first cell of a SupplierGoodsAdapter row, carrying the item captured
 * when the row was bound. After the VdsAgent and NBSEventTrace calls it passes that item and the
 * view to the adapter's current OnItemClickListener, if there is one.
 */
package com.alveno.cs.homefragment.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.homefragment.bean.SupplierHomeGoodsitemBean;

final class BeforeItemClickListener implements View.OnClickListener {
      BeforeItemClickListener(SupplierGoodsAdapter paramItemClickListener, SupplierHomeGoodsitemBean paramSupplierHomeGoodsitemBean) {
          this.adapter = paramItemClickListener;
          this.item = paramSupplierHomeGoodsitemBean;
      }

      final SupplierGoodsAdapter adapter;
      final SupplierHomeGoodsitemBean item;

      @Override
      @Instrumented
    public final void onClick(View view) {
          VdsAgent.onClick(this, view);
          NBSEventTrace.onClickEvent(view);
          // This is the same callback the add-to-cart icon uses, so the View argument is what
          // separates the two taps.
          SupplierGoodsAdapter.OnItemClickListener localOnItemClickListener = this.adapter.listener;
          if (localOnItemClickListener != null)
              localOnItemClickListener.onItemClick(this.item, view);
      }
  }
