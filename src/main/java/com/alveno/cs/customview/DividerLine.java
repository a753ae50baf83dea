/*
 * Draws one dashed line through the middle of the view, across it or down it. Dash spacing, stroke
 * width, color and orientation are read from attributes.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alveno.cs.R;

/**
 * 分割线
 */
public class DividerLine extends View {

    public static int HORIZONTAL = 0; // 水平的
    public static int VERTICAL = 1; // 垂直的

    private Paint paint;
    private int orientation ; // 分割线的方向

    public DividerLine(Context context) {
        this(context, null);
    }

    public DividerLine(Context context, AttributeSet attrs) {
        super(context, attrs);

        int interval = 0; // 间隔
        int width = 0; // 虚线段的长度
        int dash = 0; // 线宽
        int color = 0; // 颜色

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.DividerView, 0, 0);
        try {
            // Defaults when attributes are absent are 5 px gaps, 5 px dashes, a 3 px stroke and
            // opaque black. The finally block recycles the array even if a read throws.
            interval = a.getDimensionPixelSize(2,
                    5); // 默认间隔是5
            width = a.getDimensionPixelSize(1, 5); // 默认虚线段长度是5px
            dash = a.getDimensionPixelSize(3, 3); // 默认线宽是3px
            color = a.getColor(0, 0xFF000000); // 黑色

            // 默认是水平分割线
            orientation = a.getInt(4, HORIZONTAL);
        } finally {
            a.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true); // 抗锯齿
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dash);
        // The interval array is {on, off}: width is the drawn dash length and interval the gap
        // between dashes; dash sets the stroke width.
        paint.setPathEffect(new DashPathEffect(new float[]{width, interval}, 0)); // 设置虚线
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any orientation value other than HORIZONTAL (0) draws a vertical line down the
        // horizontal center.
        if (orientation == HORIZONTAL) {
            float y = 0;
            y = getHeight() * 0.5f;
            canvas.drawLine(0, y, getWidth(), y, paint); // 水平分割线
        } else {
            float x = 0;
            x = getWidth() * 0.5f;
            canvas.drawLine(x, 0, x, getHeight(), paint); // 垂直分割线
        }
    }
}
