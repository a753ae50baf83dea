/*
 * Sets both the width and the height of the target view to each animated int, keeping it square.
 * It reassigns the layout params so the change is laid out; ViewAnimator.openViewHW drives it.
 */
package com.alveno.cs.homefragment.util;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

final class LayoutSizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View targetView;
    LayoutSizeUpdateListener(View targetView) {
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
