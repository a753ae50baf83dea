/*
 * Drives a wheel through WheelScrollCallback. Finger moves go straight to onScroll, while flings
 * and scroll() run an android Scroller that a Handler polls by re-sending itself messages; each
 * poll passes the change in position to onScroll. When a MESSAGE_SCROLL run ends, or the finger
 * lifts without a fling, justify calls onJustify and starts a MESSAGE_JUSTIFY run. Only the end of
 * that run reports onFinished, and scrollingPerformed makes onStarted fire once per cycle.
 */
package com.alveno.cs.customview.wheel.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * 把拖动和快速滑动转换为 onScroll 的位移, 停下后对齐到最近的一项再回调 onFinished
 */
public class WheelScroller extends GestureDetector.SimpleOnGestureListener implements Handler.Callback {

    /**
     * For finger drags and flings, a positive onScroll distance moves content down. onJustify is
     * called just before the settling run is queued.
     */
    public interface WheelScrollCallback {
        void onStarted();

        void onScroll(int distance);

        void onFinished();

        void onJustify();
    }

    /**
     * Duration in milliseconds used when scroll is passed time 0.
     */
    private static final int SCROLLING_DURATION = 400;
    private static final int MESSAGE_SCROLL = 0;
    private static final int MESSAGE_JUSTIFY = 1;

    private final WheelScrollCallback callback;
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    /**
     * Bound to the creating thread's looper; its messages come back to handleMessage below.
     */
    private final Handler animationHandler = new Handler(this);
    private int lastScrollY;
    private float lastTouchedY;
    private boolean scrollingPerformed;

    public WheelScroller(Context context, WheelScrollCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
    }

    /** 在 time 毫秒内滚动 distance 像素, time 为 0 时用默认时长 */
    public void scroll(int distance, int time) {
        // Any running animation is dropped, and lastScrollY is reset because startScroll begins at
        // 0.
        scroller.forceFinished(true);
        lastScrollY = 0;
        // currY runs from 0 to distance and each poll passes lastScrollY − currY, so scroll(100,
        // 0) feeds onScroll deltas that sum to −100 over 400 ms.
        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : SCROLLING_DURATION);
        setNextMessage(MESSAGE_SCROLL);
        startScrolling();
    }

    public void stopScrolling() {
        scroller.forceFinished(true);
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedY = event.getY();
                // A new touch halts any fling or snap and drops pending polls, so the wheel stops
                // under the finger.
                scroller.forceFinished(true);
                clearMessages();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are taken in whole pixels. A sub-pixel move leaves lastTouchedY unchanged,
                // so it adds into the next event.
                int distanceY = (int) (event.getY() - lastTouchedY);
                if (distanceY != 0) {
                    startScrolling();
                    callback.onScroll(distanceY);
                    lastTouchedY = event.getY();
                }
                break;
        }
        // On UP the detector returns true only when onFling ran; a plain release or tap snaps to
        // the nearest item instead.
        if (!gestureDetector.onTouchEvent(event) && event.getActionMasked() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        lastScrollY = 0;
        // An unbounded fling along y only. Negating the velocity makes currY fall on a downward
        // swipe, so the deltas come out positive, like finger moves.
        scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
        setNextMessage(MESSAGE_SCROLL);
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each message advances one animation step; the delta is the change since the previous
        // poll.
        scroller.computeScrollOffset();
        int currY = scroller.getCurrY();
        int delta = lastScrollY - currY;
        lastScrollY = currY;
        if (delta != 0) {
            callback.onScroll(delta);
        }
        // Ends the run once it is within a pixel of the target, so a sub-pixel remainder cannot
        // keep polling.
        if (Math.abs(currY - scroller.getFinalY()) < 1) {
            scroller.forceFinished(true);
        }
        // Polling continues with the same message kind. A finished MESSAGE_SCROLL hands over to
        // justify, and a finished MESSAGE_JUSTIFY closes the cycle.
        if (!scroller.isFinished()) {
            animationHandler.sendEmptyMessage(msg.what);
        } else if (msg.what == MESSAGE_SCROLL) {
            justify();
        } else if (scrollingPerformed) {
            callback.onFinished();
            scrollingPerformed = false;
        }
        return true;
    }

    private void setNextMessage(int message) {
        // Clearing first leaves at most one poll pending.
        clearMessages();
        animationHandler.sendEmptyMessage(message);
    }

    private void clearMessages() {
        animationHandler.removeMessages(MESSAGE_SCROLL);
        animationHandler.removeMessages(MESSAGE_JUSTIFY);
    }

    private void justify() {
        callback.onJustify();
        setNextMessage(MESSAGE_JUSTIFY);
    }

    private void startScrolling() {
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            callback.onStarted();
        }
    }
}
