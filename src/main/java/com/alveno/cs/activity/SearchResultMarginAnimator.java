package com.alveno.cs.activity;

import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

final class SearchResultMarginAnimator implements ValueAnimator.AnimatorUpdateListener {
    final SearchResultActivity activity;

    SearchResultMarginAnimator(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is the search bar's top margin in pixels (toward 0 to show it, toward minus its height to hide it).
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) activity.searchTopRelative.getLayoutParams();
        layoutParams.topMargin = (Integer) animation.getAnimatedValue();
        activity.searchTopRelative.setLayoutParams(layoutParams);
    }
}
