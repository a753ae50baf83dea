/*
 * Drives a HeaderView's height from a float ValueAnimator, frame by frame. When the animated value
 * lands exactly on targetHeight, it makes the header's image visible again.
 */
package com.alveno.cs.homefragment.view;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

final class HeaderHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final HeaderView header;
    final int targetHeight;

    HeaderHeightAnimatorListener(HeaderView header, int i) {
        this.header = header;
        this.targetHeight = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        float value = (Float) valueanimator.getAnimatedValue();
        this.header.setHeightReally((int) value);
        // This is an exact float comparison, so only a frame whose value equals targetHeight
        // reveals a GONE image.
        if (((float) this.targetHeight) == value && this.header.imageView.getVisibility() == View.GONE) {
            this.header.imageView.setVisibility(View.VISIBLE);
        }
    }
}
