/*
 * A TextView that, after setInColor, paints a pill-shaped background in that colour under its
 * text; until then it draws like an ordinary TextView.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 活动标签: 以 setInColor 设置的颜色画圆角底色, 文字在上
 */
public class RoundView extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean hasInColor;

    public RoundView(Context context) {
        super(context);
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInColor(int color) {
        paint.setColor(color);
        hasInColor = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hasInColor) {
            rect.set(0, 0, getWidth(), getHeight());
            // A radius of half the height fully rounds the short sides; for example 40 px of
            // height gives 20 px corners.
            float radius = getHeight() / 2f;
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        // The background is drawn first so the text ends up on top.
        super.onDraw(canvas);
    }
}
