/*
 * When the header animation ends, hides the header's gif and resets the header height; start and
 * repeat events are ignored.
 */
package com.alveno.cs.customview;

import android.view.animation.Animation;

final class XListViewAnimationListener implements Animation.AnimationListener {
    final XListView listView;

    XListViewAnimationListener(XListView listView) {
        this.listView = listView;
    }


    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        listView.header.setGifGone();
        listView.resetHeaderHeight();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
