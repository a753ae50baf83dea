package com.alveno.cs.activity;

import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

final class SearchResultMarginAnimatorAlt implements ValueAnimator.AnimatorUpdateListener {
    final SearchResultActivity activity;

    SearchResultMarginAnimatorAlt(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is the search bar's top margin in pixels; hiding moves it toward minus its height.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) activity.searchTopRelative.getLayoutParams();
        layoutParams.topMargin = (Integer) animation.getAnimatedValue();
        activity.searchTopRelative.setLayoutParams(layoutParams);
    }
}
