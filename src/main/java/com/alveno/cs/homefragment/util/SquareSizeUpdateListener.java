/*
 * Gives width and height the same animated int and reassigns the layout params so the view is laid
 * out again. ViewAnimator.closeViewHW drives it.
 */
package com.alveno.cs.homefragment.util;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

final class SquareSizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View targetView;
    SquareSizeUpdateListener(View targetView) {
        this.targetView = targetView;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (int)valueAnimator.getAnimatedValue();
        this.targetView.getLayoutParams().height = value;
        this.targetView.getLayoutParams().width = value;
        this.targetView.setLayoutParams(this.targetView.getLayoutParams());
    }
}
