/*
 * Lets the user drag this TextView around a RelativeLayout by changing its left and top margins,
 * then snaps it to the nearer side edge on release. The margins stay within limits set by the
 * screen size, read once at construction, and by the view size passed to setDWidth and setDHeight.
 * A VelocityTracker and the distance from the down point decide whether a release also counts as a
 * click.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DragView extends TextView {
    int downX, downY;
    int lastY, lastX;
    int screenWidth, screenHeight;
    RelativeLayout.LayoutParams layoutParams;
    VelocityTracker velocityTracker;
    /**
     * Both stay 0 until setDWidth and setDHeight are called, which makes the right and bottom
     * limits the full screen width and height.
     */
    int viewWidth=0;
    int viewHeight=0;
    boolean dragging;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        velocityTracker = VelocityTracker.obtain();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because the view moves under the finger, which would
        // shift positions measured relative to the view.
        velocityTracker.addMovement(event);
        int x, y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x = downX = (int) event.getRawX();
                lastY = y = downY = (int) event.getRawY();
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                x = (int) event.getRawX();
                y = (int) event.getRawY();

                int offsetY = y - lastY;
                int offsetX = x - lastX;

                // The compound assignment writes topMargin at once, and the clamp then overwrites
                // it: topMargin 10 with offsetY -25 gives -15, stored as 0. The bottom limit keeps
                // 1.5 view heights clear, so a 100 px view on a 1920 px screen stops at 1770.
                if (offsetY < 0 && layoutParams.topMargin > 0) {
                    int tm = layoutParams.topMargin -= Math.abs(offsetY);
                    if (tm <= 0) {
                        tm = 0;
                    }
                    layoutParams.topMargin = tm;
                }
                if(offsetY>0 && layoutParams.topMargin<screenHeight-(int)(viewHeight*1.5)){
                    int tm = layoutParams.topMargin +=Math.abs(offsetY);
                    if(tm>=screenHeight-(int)(viewHeight*1.5)){
                        tm=screenHeight -(int) (viewHeight*1.5);
                    }
                    layoutParams.topMargin = tm;
                }

                // Left and right moves follow the same pattern, bounded by 0 and screenWidth -
                // viewWidth.
                if (offsetX < 0 && layoutParams.leftMargin >= 0) {
                    int lm = layoutParams.leftMargin -= Math.abs(offsetX);
                    if (lm <= 0) {
                        lm = 0;
                    }
                    layoutParams.leftMargin = lm;
                }

                if (offsetX > 0 && layoutParams.leftMargin <= screenWidth - viewWidth) {
                    int lm = layoutParams.leftMargin += Math.abs(offsetX);
                    if (lm >= screenWidth - viewWidth) {
                        lm = screenWidth - viewWidth;
                    }
                    layoutParams.leftMargin = lm;
                }

                setLayoutParams(layoutParams);

                lastY = y;
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 1000 gives pixels per second. An UP below 2 px/s on both axes and within touch
                // slop of the down point counts as a tap.
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();

                // Snaps to whichever side holds the view's center. On a 1080 px screen, a 200 px
                // view at leftMargin 300 has its center at 400 < 540 and goes to 0.
                if (layoutParams.leftMargin + viewWidth / 2 < screenWidth / 2) {
                    layoutParams.leftMargin = 0;
                } else {
                    layoutParams.leftMargin = screenWidth - viewWidth;
                }

                if (layoutParams.topMargin <= 0) {
                    layoutParams.topMargin = 0;
                }
                if(layoutParams.topMargin>=screenHeight-(int)(viewHeight*1.5)){
                    layoutParams.topMargin=screenHeight-(int)(viewHeight*1.5);
                }
                setLayoutParams(layoutParams);

                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (event.getAction() == MotionEvent.ACTION_UP
                        && Math.abs((int) event.getRawX() - downX) <= slop
                        && Math.abs((int) event.getRawY() - downY) <= slop
                        && Math.abs(xVelocity) < 2.0f && Math.abs(yVelocity) < 2.0f) {
                    performClick();
                }

                velocityTracker.clear();
                break;
        }
        // Every event is consumed so the view receives the rest of the gesture after ACTION_DOWN.
        // A tap reaches click listeners only through performClick above.
        return true;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // This is the only place layoutParams is assigned, and the cast requires
        // RelativeLayout.LayoutParams; touch handling relies on it being set first.
        layoutParams = (RelativeLayout.LayoutParams) params;
    }

    public void setDWidth(int dwidth){
        viewWidth=dwidth;
    }
    public void setDHeight(int dheight){
        viewHeight=dheight;
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tracker is recycled on detach, so a view attached again needs a new one; the first
        // attach keeps the one made in the constructor.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        velocityTracker.recycle();
        velocityTracker = null;
    }

    public void initStartPosition(int marginLeft, int marginTop) {
        // The margins go to a DragRunnable posted to the view's queue, so it runs later on the UI
        // thread rather than during this call.
        post(new DragRunnable(this, marginLeft, marginTop));
    }
}
