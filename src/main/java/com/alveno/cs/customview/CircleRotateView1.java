/*
 * Draws a circular arc, either as a progress ring that fills step by step or as a spinning loading
 * indicator. The stroke color comes from the layout's attributes, and onMeasure caps AT_MOST sizes
 * at 300 px. The one-argument setVisiblse turns spinning on. The two-argument form turns spinning
 * off and sets the angle of each step from a count, and setTimes then moves the fill forward.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.util.DensityUtils;

public class CircleRotateView1 extends View {

        Paint paint;
        /**
         * Degrees added per step. It stays 0 until the two-argument setVisiblse gets a positive
         * count, so step mode draws nothing before that.
         */
        float anglePerStep = 0;
        float sweepAngle = 0;
        int times = 0;
        int color;
        boolean spinning;

        public CircleRotateView1(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RotateView);
            color=ta.getColor(0,Color.RED);
            ta.recycle();
            paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);// 设置空心
            paint.setColor(color);
            paint.setAntiAlias(true); // 消除锯齿（重要）
            paint.setStrokeWidth(DensityUtils.dip2px(context,2.0F));
        }
        public CircleRotateView1(Context context) {
            this(context,null);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);

            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            int widthNeed = 0;
            int heightNeed = 0;

            // EXACTLY uses the given size and AT_MOST takes the smaller of it and 300. UNSPECIFIED
            // leaves 0, so the view has no size on that axis.
            if (widthMode == MeasureSpec.EXACTLY) {
                widthNeed = widthSize;
            } else {
                if (widthMode == MeasureSpec.AT_MOST) {
                    widthNeed = Math.min(widthSize, 300); // 最大300
                }
            }

            if (heightMode == MeasureSpec.EXACTLY) {
                heightNeed = heightSize;
            } else {
                if (heightMode == MeasureSpec.AT_MOST) {
                    heightNeed = Math.min(heightSize, 300); // 最大300
                }
            }

            setMeasuredDimension(widthNeed, heightNeed);
        }

        @Override
        protected void onDraw(Canvas canvas) {

            int width = getWidth();
            int height = getHeight();

            float ovalWidth = (float) (width * 0.6);
            float ovalHeight = (float) (height * 0.6);

            // The arc bounds cover 60% of each side and are centered; for a 300 x 300 view that is
            // the box from 60 to 240 on both axes.
            RectF rectF = new RectF((width - ovalWidth) / 2,
                    (height - ovalHeight) / 2,
                    (width + ovalWidth) / 2,
                    (height + ovalHeight) / 2);

            if (spinning) {
                // A three-quarter arc turning once a second, redrawn until hidden.
                canvas.drawArc(rectF, (SystemClock.uptimeMillis() % 1000) * 0.36F - 90, 270, false, paint);
                postInvalidateDelayed(16);
                return;
            }
            // In step mode a count of 8 gives 45 degrees per step, so times 3 sweeps 135 degrees
            // clockwise from the top. Anything past a full circle is held at 360.
            sweepAngle = anglePerStep * times;

            if (sweepAngle > 360) {
                sweepAngle = 360;
            }
            canvas.drawArc(rectF, -90, sweepAngle, false, paint);
        }

        public void setVisiblse(boolean visible) {
            spinning = visible;
            setVisibility(visible ? View.VISIBLE : View.GONE);
            invalidate();
        }

        /**
         * This does not call invalidate. A count of zero or less keeps the previous angle per
         * step, and times restarts at 1 so the next draw shows one step.
         */
        public void setVisiblse(boolean visible,int loadingCircleCount) {
            spinning = false;
            if (visible) {
                if (loadingCircleCount > 0) {
                    anglePerStep = (float) (360.0 / loadingCircleCount);
                }
                times = 1;
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
        }

        /**
         * Only stores the step count; the new fill appears on the next redraw, since nothing here
         * invalidates the view.
         */
        public void setTimes(int times) {
            this.times = times;
        }
}
