/*
 * Animates the height of HomeView's footer. When the height reaches targetHeight, it starts
 * loading more: it shows text, sets loading and reports code 4 to the scroll listener.
 */
package com.alveno.cs.homefragment.view;

import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.alveno.cs.util.DataFormatUtils;

final class HomeViewTextAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	final HomeView homeView;
	final String text;
	final int targetHeight;
	HomeViewTextAnimatorListener(HomeView homeView, String text,int targetHeight){
		this.homeView = homeView;
		this.text = text;
		this.targetHeight = targetHeight;
	}
	
	@Override
	public final void onAnimationUpdate(ValueAnimator valueanimator) {
		float value = (Float) valueanimator.getAnimatedValue();
		LinearLayout.LayoutParams params   = (LinearLayout.LayoutParams) homeView.footerView .getLayoutParams();
		params.height  = (int) value;
		homeView.footerView.setLayoutParams(params);
		// 高度到达目标值时显示文字并回调
		if(DataFormatUtils.isNotNull(text) && homeView.scrollListener!=null && !homeView.loading &&  value == targetHeight && homeView.loadMoreEnabled){
			homeView.footerView.setText(text);
			homeView.loading = true;
			homeView.scrollListener.onScrollY(0, 4);
		}
	}

}
