/*
 * An ImageView that draws through a matrix built from two parts: baseMatrix fits the drawable
 * centred in the padded area, and suppMatrix holds the user's zoom and pan on top of that. Both
 * are reset when a drawable is set or the frame changes size. PhotoViewGestureListener drives
 * zoom, pan and taps through the package-level methods. After each change, applyMatrix shifts
 * suppMatrix so the image stays centred or edge-aligned, then applies the combined matrix.
 */
package com.alveno.cs.customview.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.alveno.cs.customview.photoview.listener.PhotoViewTapListener;

/**
 * 可缩放的大图: 双指缩放、双击放大/还原、放大后拖动, 单击通过 PhotoViewTapListener 回调
 */
public class PhotoView extends ImageView {

    /**
     * Zoom stays between 1 and MAX_SCALE times the fitted size.
     */
    static final float MAX_SCALE = 3.0f;
    static final float DOUBLE_TAP_SCALE = 2.0f;

    /**
     * baseMatrix only fits the image, while suppMatrix carries the user's changes, and getScale
     * reads only suppMatrix's x scale.
     */
    final Matrix baseMatrix = new Matrix();
    final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    PhotoViewTapListener tapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        PhotoViewGestureListener listener = new PhotoViewGestureListener(this);
        scaleDetector = new ScaleGestureDetector(context, listener);
        gestureDetector = new GestureDetector(context, listener);
        gestureDetector.setOnDoubleTapListener(listener);
    }

    public void setOnViewTapListener(PhotoViewTapListener listener) {
        tapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may set the layout's src before the matrices exist
        if (suppMatrix != null)
            resetMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed)
            resetMatrix();
        return changed;
    }

    /** 图片按比例居中显示, 清除缩放 */
    private void resetMatrix() {
        suppMatrix.reset();
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no drawable, no size yet, or no intrinsic size, baseMatrix stays the identity.
        if (drawable != null && width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    void zoom(float factor, float focusX, float focusY) {
        float scale = getScale();
        // The resulting scale is clamped, so at a scale of 2.5 a factor of 2 gives 3.0;
        // post-scaling by target/scale about the focus point reaches exactly that scale.
        float target = Math.max(1.0f, Math.min(MAX_SCALE, scale * factor));
        suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    void pan(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    /** 图片能否继续向 dx 方向拖动, 不能时交给外层的 ViewPager 翻页 */
    boolean canPan(float dx) {
        RectF rect = getDisplayRect();
        // Dragging right (dx > 0) is possible while the image's left edge is off screen, and
        // dragging left while its right edge extends past the width.
        return rect != null && (dx > 0 ? rect.left < 0 : rect.right > getWidth());
    }

    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null)
            return null;
        // Recomputes the combined matrix and maps the drawable's intrinsic bounds through it; the
        // returned rect is a shared field that every call reuses.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    /** 拖动和缩放后让图片不离开控件: 比控件小的方向居中, 大的方向贴边 */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0, dy = 0;
            int width = getWidth(), height = getHeight();
            // An image no wider than the view is centred horizontally; a wider one is pulled back
            // so no gap shows at either side. Example: with a view of 1000 and an image of 800 at
            // left 50, dx is 50, which centres the image at 100.
            if (rect.width() <= width)
                dx = (width - rect.width()) / 2 - rect.left;
            else if (rect.left > 0)
                dx = -rect.left;
            else if (rect.right < width)
                dx = width - rect.right;
            if (rect.height() <= height)
                dy = (height - rect.height()) / 2 - rect.top;
            else if (rect.top > 0)
                dy = -rect.top;
            else if (rect.bottom < height)
                dy = height - rect.bottom;
            // The correction goes into suppMatrix so later zooms and pans start from the corrected
            // position.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        // Without a drawable, the fitted matrix is used as it is.
        setImageMatrix(rect == null ? baseMatrix : drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // 放大时先由自己处理拖动, 到边缘后再放给 ViewPager
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1.0f);
        }
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
