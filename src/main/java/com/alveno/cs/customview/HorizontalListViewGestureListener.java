/*
 * Forwards GestureDetector callbacks to the list's package-level handlers and records in scrolling
 * whether the current gesture has been taken as a horizontal scroll; the list reads and clears
 * that flag when deciding whether to intercept.
 */
package com.alveno.cs.customview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the list's gestures into scrolling, flinging and item clicks.
 */
final class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;
    boolean scrolling;

    HorizontalListViewGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return listView.onDown();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.onFling(velocityX);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Until a gesture is accepted, mostly vertical scrolls are refused so that a parent can
        // scroll vertically; once a gesture is accepted, every later scroll is forwarded.
        if (!scrolling && Math.abs(distanceX) < Math.abs(distanceY))
            return false;
        scrolling = true;
        return listView.onScroll(distanceX);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return listView.onSingleTapConfirmed(e);
    }
}
