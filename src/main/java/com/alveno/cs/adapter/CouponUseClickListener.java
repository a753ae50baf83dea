/*
 * Handles a tap on a coupon's use panel. Only coupons in state 0 react: the user is sent to the
 * issuing shop's home screen, or to the main screen for a coupon with no shop. The current
 * activity is then finished.
 */
package com.alveno.cs.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.entity.CouponInfo;
import com.alveno.cs.homefragment.activity.SupplierHomeActivity;
import com.alveno.cs.homefragment.util.ActivityNavigator;

final class CouponUseClickListener implements View.OnClickListener {
    final CouponAdapter adapter;
    final CouponInfo coupon;

    CouponUseClickListener(CouponAdapter adapter, CouponInfo coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        if (this.coupon.getCouponState() == 0) {
            // The adapter's context must be an Activity, since it is cast and finished once
            // navigation starts.
            Bundle bundle = new Bundle();
            // A positive shop ID opens SupplierHomeActivity with the shop name and ID as string
            // extras. Otherwise MainActivity opens with the int extra "falg" set to 1.
            if (this.coupon.getShopsID() > 0) {
                bundle.putString("content", this.coupon.getShopsName());
                bundle.putString("ShopsID", this.coupon.getShopsID() + "");
                ActivityNavigator.turnToActivityWithBundle(this.adapter.context, SupplierHomeActivity.class, bundle);
            } else {
                Class targetActivity = MainActivity.class;
                bundle.putInt("falg", 1);
                ActivityNavigator.turnToActivityWithBundle(this.adapter.context, targetActivity, bundle);
            }

            ((Activity) this.adapter.context).finish();
        }

    }
}
