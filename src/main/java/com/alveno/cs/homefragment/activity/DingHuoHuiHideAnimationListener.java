/*
 * Moves the DingHuoHuiActivity tab group upward on each animation frame by writing the animated
 * value into its top margin. It clears the activity's animating flag when the bar is fully hidden.
 */
package com.alveno.cs.homefragment.activity;

import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ValueAnimator;

final class DingHuoHuiHideAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final DingHuoHuiActivity activity;

    DingHuoHuiHideAnimationListener(DingHuoHuiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int animatedValue = (Integer) animation.getAnimatedValue();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.tabGroup.getLayoutParams();
        layoutParams.topMargin = animatedValue;
        activity.tabGroup.setLayoutParams(layoutParams);
        // The flag clears only when the value equals exactly minus the bar's current height, so
        // the animator has to end on that value.
        if (animatedValue == -(activity.tabGroup.getHeight())) {
            activity.animating = false;
        }
    }
}
