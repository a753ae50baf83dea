/*
 * A HorizontalScrollView with no fading edges that takes a touch gesture from its children only
 * when the gesture moves more horizontally than vertically.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CustomHScrollView extends HorizontalScrollView {
    public CustomHScrollView(Context context) {
        super(context);
        setFadingEdgeLength(0);
    }

    public CustomHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0);
    }

    public CustomHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFadingEdgeLength(0);
    }

    final class ScrollDirectionListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        final public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                      float distanceY) {
            StringBuilder sb = new StringBuilder(" x = ").append(Math.abs(distanceX)).append("  y = ").append(Math.abs(distanceY));
            // True when this scroll step's horizontal distance exceeds the vertical one; equal
            // distances count as vertical.
            return Math.abs(distanceX) > Math.abs(distanceY);
        }

    }

    private GestureDetector gestureDetector = new GestureDetector(new ScrollDirectionListener());

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception needs both the normal scroll view test and a horizontal gesture. Because &&
        // short-circuits, the detector only sees events for which super returned true.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean b = super.dispatchTouchEvent(ev);
        return b;
    }
}
