/*
 * Implementations receive the wheel with its old and new values, so one listener can tell several
 * wheels apart.
 */
package com.alveno.cs.customview.wheel.views;

/**
 * 当前项改变时回调
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
