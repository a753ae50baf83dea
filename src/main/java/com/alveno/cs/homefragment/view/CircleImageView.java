/*
 * Draws the view's bitmap as a circle: the bitmap is scaled into a square whose side is the view's
 * shorter side, clamped into a shader, and painted through an oval centred in the view. Until a
 * BitmapDrawable has produced a scaled bitmap, the view falls back to plain ImageView drawing. The
 * size is fixed on the first draw, and the shader and oval persist across draws.
 */
package com.alveno.cs.homefragment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片控件
 */
public class CircleImageView extends ImageView {

  /**
   * to draw
   */
  private ShapeDrawable shapeDrawable;

  /**
   * image size
   */
  private int size;


  /**
   * Wraps the scaled bitmap. CLAMP repeats edge pixels if the oval ever reaches past the bitmap.
   */
  private BitmapShader shader;

  public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public CircleImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CircleImageView(Context context) {
    super(context);
  }

  @Override
  protected void onDraw(Canvas canvas) {

    /**
     * to init
     */
    if (size == 0 ) {
      // Set only while still zero, so it is fixed on the first draw with a non-zero side. A later
      // resize does not change it. If the view is still 0 wide at that point, it retries on the
      // next draw.
      size = Math.min(getWidth(), getHeight());
    }

    /**
     * rebuild the shader from the current bitmap drawable
     */
    if(getDrawable() != null && getDrawable() instanceof BitmapDrawable) {
      Bitmap bitmap = null;
      try {
        // Rescaled on every draw. A size of 0 makes createScaledBitmap throw. The throw is caught,
        // and bitmap stays null.
        bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) getDrawable()).getBitmap(), size, size, true);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // On failure, the shader and oval from the last good bitmap are kept, so the previous image
      // keeps drawing.
      if (bitmap != null) {
        shader =  new BitmapShader(bitmap, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
        shapeDrawable = new ShapeDrawable(new OvalShape());
      }
    }

    if(shapeDrawable != null) {
      // Centres a size×size square. For example, a 200×100 view has size 100, giving bounds 50,0
      // to 150,100. With an odd size, the halving drops one pixel.
      shapeDrawable.setBounds((getWidth() >> 1) -(size >> 1), (getHeight() >> 1) -(size >> 1),
              (getWidth() >> 1) +(size >> 1),(getHeight() >> 1) +(size >> 1));
        shapeDrawable.getPaint().setShader(shader);
      shapeDrawable.draw(canvas);
    } else {
      super.onDraw(canvas);
    }
  }
}
