/*
 * Turns gestures from a GestureDetector and a ScaleGestureDetector into calls on the PhotoView it
 * holds. Pinch factors and double taps become zoom, drags become pan only while zoomed in, and
 * confirmed single taps go to the view's tapListener. The view keeps all scale and offset state;
 * this listener only reads getScale and canPan to decide what to request.
 */
package com.alveno.cs.customview.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pinch zoom, double-tap zoom, drag and single tap of a PhotoView.
 */
final class PhotoViewGestureListener extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {
    final PhotoView photoView;

    PhotoViewGestureListener(PhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        photoView.zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Once a pinch starts, the parent stops intercepting, so the rest of the gesture stays
        // with the image.
        photoView.getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // At scale 1 or below, drags are consumed but do nothing, so the fitted image cannot move.
        // When zoomed in, the parent may intercept only once canPan reports no room left in that
        // direction, which hands the drag on at the image edge.
        if (photoView.getScale() > 1.0f) {
            photoView.getParent().requestDisallowInterceptTouchEvent(photoView.canPan(-distanceX));
            photoView.pan(-distanceX, -distanceY);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // A zoomed image goes back to scale 1, since zoom takes a relative factor: scale 2.5 gives
        // a factor of 0.4, and 2.5 × 0.4 = 1. Otherwise the image zooms by DOUBLE_TAP_SCALE about
        // the tap point.
        float factor = photoView.getScale() > 1.0f ? 1.0f / photoView.getScale() : PhotoView.DOUBLE_TAP_SCALE;
        photoView.zoom(factor, e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (photoView.tapListener != null) {
            photoView.tapListener.onViewTap(photoView, e.getX(), e.getY());
        }
        return true;
    }
}
