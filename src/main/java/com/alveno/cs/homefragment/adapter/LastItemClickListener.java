/*
 * Click handler for the whole second cell of a row. Like the add-to-cart variant, it keeps only
 * the item index and resolves the item when tapped, after the VdsAgent and NBSEventTrace calls.
 */
package com.alveno.cs.homefragment.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class LastItemClickListener implements View.OnClickListener {
      final SupplierGoodsAdapter adapter;
      final int position;

      LastItemClickListener(SupplierGoodsAdapter paramItemClickListener, int paramInt) {
          this.adapter = paramItemClickListener;
          this.position = paramInt;
      }

      @Override
      @Instrumented
    public final void onClick(View view) {
          VdsAgent.onClick(this, view);
          NBSEventTrace.onClickEvent(view);
          // With no listener set, the tap is only recorded by the two hooks.
          SupplierGoodsAdapter.OnItemClickListener localOnItemClickListener = this.adapter.listener;
          if (localOnItemClickListener != null)
              localOnItemClickListener.onItemClick(this.adapter.getItem(this.position), view);
      }
  }
