/*
 * Sets each animated float as the target view's alpha; on API levels below 11, where View.setAlpha
 * is unavailable, updates are ignored.
 */
package com.alveno.cs.homefragment.util;

import android.os.Build;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View targetView;
    AlphaUpdateListener(View targetView) {
        this.targetView = targetView;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float)valueAnimator.getAnimatedValue();
        if (Build.VERSION.SDK_INT >= 11)
            this.targetView.setAlpha(value);
    }
}
