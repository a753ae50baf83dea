/*
 * Hides GoodsDetailActivity's cart animation icon when its animation ends; the start and repeat
 * events need no action.
 */
package com.alveno.cs.activity;

import android.view.View;
import android.view.animation.Animation;

final class GoodsDetailAnimationListener implements Animation.AnimationListener {

	final GoodsDetailActivity activity;

	GoodsDetailAnimationListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.cartAnimIcon.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
