/*
 * Draws the scanning overlay around the framing rectangle from CameraManager, so the overlay
 * matches the region that decoding crops. Each onDraw moves the scan line one step down and
 * schedules a redraw of only the frame area 20 ms later. This keeps the line looping from the top
 * to the bottom of the frame for as long as the view draws.
 */
package com.github.brametra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.github.brametra.camera.CameraManager;

/**
 * 扫描框: 框外半透明遮罩, 四角和一条上下移动的扫描线
 */
public final class ViewfinderView extends View {

	private static final long ANIMATION_DELAY = 20L;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int maskColor = 0x60000000;
	private final int cornerLength;
	private final int cornerWidth;
	private int scanLineTop = -1;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// Sizes are converted from dp to pixels. At density 3, the corner is 60 px long and 12 px
		// thick.
		cornerLength = (int) (20 * density);
		cornerWidth = (int) (4 * density);
	}

	public void drawViewfinder() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect frame = CameraManager.get(getContext()).getFramingRect();
		int width = getWidth();
		int height = getHeight();
		paint.setColor(maskColor);
		// Four rectangles cover everything outside the frame: a full-width band above it, strips
		// to its left and right, and a full-width band below it.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		paint.setColor(Color.GREEN);
		// Each corner is drawn as one horizontal bar and one vertical bar.
		canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
		canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
		canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
		canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
		canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

		// The starting value of -1 forces a reset on the first draw. The line also wraps back to
		// the top once it reaches the bottom corner thickness.
		if (scanLineTop < frame.top || scanLineTop >= frame.bottom - cornerWidth) {
			scanLineTop = frame.top;
		}
		// With a 675 px frame and 12 px steps, one sweep takes about 56 draws, roughly 1.1 s at 20
		// ms apart.
		scanLineTop += cornerWidth;
		canvas.drawRect(frame.left + cornerWidth, scanLineTop, frame.right - cornerWidth, scanLineTop + cornerWidth / 2, paint);
		// Only the frame area is redrawn, so the mask outside it is not repainted each step.
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}
}
