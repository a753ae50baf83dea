/*
 * Callback that PhotoView's gesture listener fires only for a confirmed single tap, never for a
 * double tap.
 */
package com.alveno.cs.customview.photoview.listener;

import android.view.View;

/**
 * 单击图片的回调, x、y 为点击处在控件中的坐标
 */
public interface PhotoViewTapListener {
    void onViewTap(View view, float x, float y);
}
