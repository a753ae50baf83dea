/*
 * Animates the HomeView header's height. When the value equals targetHeight exactly, it starts a
 * refresh once: it sets flashing, changes the header text and reports code 1 to the scroll
 * listener.
 */
package com.alveno.cs.homefragment.view;

import com.nineoldandroids.animation.ValueAnimator;

final class HomeViewRefreshAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	final HomeView homeView;
	final int targetHeight;

	HomeViewRefreshAnimatorListener(HomeView homeView, int i) {
		this.homeView = homeView;
		targetHeight = i;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueanimator) {
		float value = (Float) valueanimator.getAnimatedValue();
		// flashing blocks repeats until HomeViewAnimationListener clears it. With no scroll
		// listener, the height still animates but no refresh starts.
		if (homeView.scrollListener != null && !homeView.flashing && value == (float) targetHeight) {
			homeView.flashing = true;
			homeView.headerView.setText("正在刷新...");
			homeView.scrollListener.onScrollY(0, 1);
		}
		homeView.headerView.setHeightReally((int) value);
	}
}
