/*
 * On every global layout pass, copies the header's refresh height into HomeView.headerTargetY, so
 * that value tracks the header's latest layout.
 */
package com.alveno.cs.homefragment.view;

import android.view.ViewTreeObserver;

final class HomeViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

	final HomeView homeView;
	HomeViewLayoutListener(HomeView homeView){
		this.homeView = homeView;
	}
	@Override
	public final void onGlobalLayout() {
		homeView.headerTargetY = homeView.headerView.getReflashHeight();
	}
	
}
