/*
 * Both callbacks pass the wheel concerned, so one listener can follow the scrolling of several
 * wheels.
 */
package com.alveno.cs.customview.wheel.views;

/**
 * 滚动开始和结束时回调
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
