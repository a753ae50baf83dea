/*
 * Sets the target view's height to each animated Integer and reassigns its layout params so the
 * view is laid out again. ViewAnimator.closeView drives it, and any value that is not an Integer
 * fails the cast.
 */
package com.alveno.cs.homefragment.util;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

final class ViewHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final View targetView;

    ViewHeightUpdateListener(View targetView) {
        this.targetView = targetView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {

        Integer value = (Integer) valueAnimator.getAnimatedValue();
        this.targetView.getLayoutParams().height = value.intValue();
        this.targetView.setLayoutParams(this.targetView.getLayoutParams());

    }
}
