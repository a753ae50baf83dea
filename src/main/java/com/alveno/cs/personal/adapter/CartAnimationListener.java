/*
 * Hides the adapter's current cart image when the add-to-cart animation ends, and ignores start
 * and repeat events. carImg is whatever the last AddToCartClickListener stored, so it must be set
 * before the animation finishes.
 */
package com.alveno.cs.personal.adapter;

import android.view.View;
import android.view.animation.Animation;

final class CartAnimationListener implements Animation.AnimationListener {
    final CollectionGoodsAdapter adapter;

    CartAnimationListener(CollectionGoodsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        adapter.carImg.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
