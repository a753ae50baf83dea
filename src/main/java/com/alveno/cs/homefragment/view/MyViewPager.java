/*
 * Extends ViewPager with an optional auto-advance loop and a row of indicator images. start queues
 * message loopMessage on PagerAutoScrollHandler after 1000 ms when loop is on and none is already
 * queued; stop removes any queued one. Touches pause the loop on down and restart it on up or when
 * a move turns vertical. dispatchTouchEvent also decides whether the parent may intercept the
 * gesture. notifyYuanLayout builds one indicator per page and registers a PagerPageListener.
 */
package com.alveno.cs.homefragment.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alveno.cs.R;

public class MyViewPager extends ViewPager {
    LinearLayout indicatorLayout;
    ImageView currentIndicator;
    /**
     * Set true when the last horizontal move went right to left. For example, lastX 300 and x 280
     * give dx 20.
     */
    public boolean swipedLeft = false;
    boolean loop;
    long intervalMillis = 4000;

    int pendingPosition = 0;
    int loopMessage = 0;

    @SuppressLint("HandlerLeak")
    Handler loopHandler = new PagerAutoScrollHandler(this);

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        // Calling stop before start keeps at most one loop message queued when looping is turned
        // back on.
        this.loop = loop;
        if (!loop) {
            stop();
        } else {
            stop();
            start();
        }
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyViewPager);

            // Reads the first attribute of the MyViewPager styleable as the loop flag and defaults
            // to false. A pager built without attributes does not loop.
            loop = ta.getBoolean(0, false);

            ta.recycle();
        }
        start();

    }

    public MyViewPager(Context context) {
        this(context, null);
    }

    public void stop() {
        if (loopHandler.hasMessages(loopMessage)) {
            loopHandler.removeMessages(loopMessage);
        }
    }

    public void start() {
        if (loop && !loopHandler.hasMessages(loopMessage)) {
            loopHandler.sendEmptyMessageDelayed(loopMessage, 1000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pager off the screen stops its loop, so the handler no longer holds it or its activity.
        stop();
        super.onDetachedFromWindow();
    }

    private int downX;
    private int downY;
    private int lastX;
    private int lastY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            int x;
            int y;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = (int) ev.getRawX();
                    downY = lastY = (int) ev.getRawY();
                    // A new touch pauses auto-advance so the pager does not turn while the finger
                    // is down.
                    stop();
                    break;
                case MotionEvent.ACTION_MOVE:
                    x = (int) ev.getRawX();
                    y = (int) ev.getRawY();
                    //算出x和y和上次坐标的偏差
                    int dx = lastX - x;
                    int dy = lastY - y;
                    if (dx > 0) {//由右向左滑动
                        swipedLeft = true;
                    } else {//由左向右向滑动
                        swipedLeft = false;
                    }
                    lastX = x;
                    lastY = y;
                    //根据偏差的大小决定是否允许父元素拦截该次事件
                    if (Math.abs(dy) > Math.abs(dx)) {//允许父元素拦截事件，即进入父元素的onTouchEvent
                        getParent().requestDisallowInterceptTouchEvent(false);
                        start();
                        result = super.dispatchTouchEvent(ev);
                        return result;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // pendingPosition becomes the current page, plus one after a leftward swipe.
                    // From page 2 a leftward swipe gives 3.
                    pendingPosition = getCurrentItem();

                    if (swipedLeft) {
                        pendingPosition++;
                    }
                    start();
                    break;
                default:
                    break;
            }
            //不允许父元素拦截事件(即实现pageview的滑动逻辑)
            getParent().requestDisallowInterceptTouchEvent(true);
            result = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setYuanLayout(LinearLayout indicatorLayout1) {
        indicatorLayout = indicatorLayout1;

    }

    public void notifyYuanLayout(final int size) {

        // A single page gets no indicators and no page listener.
        if (size == 1) {
            return;
        }
        if (indicatorLayout != null) {
            indicatorLayout.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // All indicators share one params object with a 10 px left margin, not converted from
            // dp.
            lp.leftMargin = 10;
            for (int i = 0; i < size; i++) {
                ImageView img = new ImageView(getContext());
                img.setLayoutParams(lp);
                indicatorLayout.addView(img);
                // The first indicator is remembered as the current one and given the hongyuan
                // image; the rest keep huiyuan.
                if (i == 0) {
                    currentIndicator = img;
                }
                img.setImageResource(R.drawable.huiyuan);
            }
            if (currentIndicator != null) {
                currentIndicator.setImageResource(R.drawable.hongyuan);
            }
        }
        addOnPageChangeListener(new PagerPageListener(this));
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // A new adapter resets pendingPosition to the first page.
        pendingPosition = 0;
    }
}
