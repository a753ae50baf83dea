/*
 * Retry click for the coupon screen, reaching CouponsFragment through the stored
 * CouponLoadHandler.
 */
package com.alveno.cs.fragment;

import android.view.View;

final class RetryLoadClickListener implements android.view.View.OnClickListener {
   

    RetryLoadClickListener(CouponLoadHandler handler) {
        couponLoadHandler = handler;
    }

    @Override
    public final void onClick(View view) {
        if (!couponLoadHandler.couponsFragment.hasLoaded)
            couponLoadHandler.couponsFragment.initData();
        // The toggle makes alternate clicks skip initData until a successful reply resets
        // hasLoaded to false.
        couponLoadHandler.couponsFragment.hasLoaded = !couponLoadHandler.couponsFragment.hasLoaded;
    }

    final CouponLoadHandler couponLoadHandler;
}
