/*
 * Gives the coupon list single-choice behaviour by toggling CouponChooseAdapter's chosenCoupon
 * when a row's checkbox is tapped.
 */
package com.alveno.cs.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.entity.CouponeItem;

final class CouponChooseClickListener implements View.OnClickListener {
    final CouponChooseAdapter adapter;
    final CouponeItem coupon;

    CouponChooseClickListener(CouponChooseAdapter adapter, CouponeItem coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        int tempID = adapter.chosenCoupon != null?adapter.chosenCoupon.getID():0;
        CheckBox checkBox = (CheckBox) view;
        // Tapping the coupon whose ID is already chosen clears the choice; tapping any other
        // coupon replaces it. notifyDataSetChanged then redraws every row, which unticks the
        // previously checked box.
        if (tempID == coupon.getID()) {
            checkBox.setChecked(false);
            adapter.chosenCoupon = null;
        } else {
            adapter.chosenCoupon = coupon;
            checkBox.setChecked(true);
        }
        adapter.notifyDataSetChanged();

    }
}
