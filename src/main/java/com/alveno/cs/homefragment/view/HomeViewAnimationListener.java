/*
 * When the animation ends, hides the header's gif and calls closeTo with the header height and 0.
 * It then clears flashing, which lets HomeViewRefreshAnimatorListener trigger again, restores the
 * header text and reports code 3 to the scroll listener if one is set.
 */
package com.alveno.cs.homefragment.view;

import android.view.animation.Animation;

final class HomeViewAnimationListener implements Animation.AnimationListener {
	final HomeView homeView;

	HomeViewAnimationListener(HomeView homeView) {
		this.homeView = homeView;
	}

	@Override
	public final void onAnimationStart(Animation animation) {}

	@Override
	public final void onAnimationEnd(Animation animation) {
		homeView.headerView.setGifGone();
		homeView.headerView.closeTo(homeView.headerView.getHeaderHeight(), 0);
		homeView.flashing = false;
		homeView.headerView.setText("松开刷新");
		if (homeView.scrollListener != null) {
			homeView.scrollListener.onScrollY(0, 3);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}
}
