/*
 * Moves the DingHuoHuiActivity tab group back into view on each animation frame by setting its top
 * margin to the animated value. It clears the animating flag at margin 0.
 */
package com.alveno.cs.homefragment.activity;

import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ValueAnimator;

final class DingHuoHuiShowAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final DingHuoHuiActivity activity;

    DingHuoHuiShowAnimationListener(DingHuoHuiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int animatedValue = (Integer) animation.getAnimatedValue();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.tabGroup.getLayoutParams();
        layoutParams.topMargin = animatedValue;
        activity.tabGroup.setLayoutParams(layoutParams);
        // Zero margin is the fully shown position; any other end value leaves animating set.
        if (animatedValue == 0){
            activity.animating = false;
        }
    }
}
