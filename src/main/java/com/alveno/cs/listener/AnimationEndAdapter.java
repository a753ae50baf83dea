/*
 * Start and repeat events are ignored and the end event is forwarded to onEnd, which is empty by
 * default, so overriding either hook works.
 */
package com.alveno.cs.listener;

import android.view.animation.Animation;

/**
 * 只关心动画结束: 子类实现 onAnimationEnd 或 onEnd
 */
public abstract class AnimationEndAdapter implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		onEnd(animation);
	}

	public void onEnd(Animation animation) {
	}
}
