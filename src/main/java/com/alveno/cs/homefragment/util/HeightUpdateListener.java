/*
 * Sets the target view's height to each animated int and reassigns its layout params so the new
 * height is laid out. The animator must produce Integer values, or the cast fails.
 */
package com.alveno.cs.homefragment.util;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View targetView;
    HeightUpdateListener(View targetView) {
        this.targetView = targetView;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (int)valueAnimator.getAnimatedValue();
        this.targetView.getLayoutParams().height = value;
        this.targetView.setLayoutParams(this.targetView.getLayoutParams());
    }
}
