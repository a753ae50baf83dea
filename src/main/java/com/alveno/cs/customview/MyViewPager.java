/*
 * A ViewPager with two switches, both true by default: one gates its own touch handling, and the
 * other gates whether it takes touch events away from its children.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭左右滑动的ViewPager: canScroll 为 false 时只能通过 setCurrentItem 翻页,
 * touchIntercept 为 false 时不拦截触摸事件, 交给子控件处理
 */
public class MyViewPager extends ViewPager {

    private boolean canScroll = true;
    private boolean touchIntercept = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setTouchIntercept(boolean touchIntercept) {
        this.touchIntercept = touchIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With canScroll false every touch returns false without reaching ViewPager, so swiping
        // does nothing while setCurrentItem still changes pages.
        return canScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With touchIntercept false it never intercepts, which leaves gestures to the child views.
        return touchIntercept && super.onInterceptTouchEvent(ev);
    }
}
