/*
 * Sets GoodsDetailActivity's big image layout to GONE once the animation this listener is attached
 * to ends, so the layout neither shows nor takes space.
 */
package com.alveno.cs.activity;

import android.view.View;
import android.view.animation.Animation;

import com.alveno.cs.listener.AnimationEndAdapter;

final class GoodsDetailAnimationEndListener extends AnimationEndAdapter {

	final GoodsDetailActivity activity;

	GoodsDetailAnimationEndListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.bigImageLayout.setVisibility(View.GONE);
	}

}
