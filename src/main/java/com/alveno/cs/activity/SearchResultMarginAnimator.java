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
        // The animated value is the search bar's top margin in pixels; showing moves it toward 0.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) activity.searchTopRelative.getLayoutParams();
        layoutParams.topMargin = (Integer) animation.getAnimatedValue();
        activity.searchTopRelative.setLayoutParams(layoutParams);
    }
}
