/*
 * Gives the grid its full content height by measuring with an unlimited height, so every row shows
 * at once inside a scrolling parent.
 */
package com.alveno.cs.homefragment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {

  public CustomGridView(Context context,
                        AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public CustomGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomGridView(Context context) {
    super(context);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // AT_MOST with a huge bound lets GridView report the height of all its rows. The value is
    // shifted right by 2 because MeasureSpec keeps the mode in the top two bits.
    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
            MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
  }
}
