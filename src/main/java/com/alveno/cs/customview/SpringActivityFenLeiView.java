/*
 * Lays out up to seven children in two columns over a fixed height of four item rows plus three
 * gaps, each row being one 6.5th of the screen height. onMeasure takes the full offered width and
 * ignores the children's own sizes; onLayout then gives each child index a hard-coded rectangle.
 * Children 0 and 1 fill the first row, child 2 sits on the left under child 0 while 3 and 4 stack
 * on the right, and 5 and 6 form the last row.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alveno.cs.homefragment.util.DensityUtils;

/**
 * <p>自定义春季专场分类总布局</p>
 * <p>第0个顶点坐标是（0,0），x,y坐标正向延伸</p>
 */
public class SpringActivityFenLeiView extends LinearLayout {

  /** 设置默认值，主要是一些尺寸信息 */
  public int spacing = 4;
  int itemHeight;

  public SpringActivityFenLeiView(Context context, AttributeSet attrs) {
    super(context, attrs);
    int height = DensityUtils.getHeight(context);
    // Row height comes from the screen height, e.g. 1300 px gives 200 px; spacing becomes 4 dp in
    // pixels.
    itemHeight = (int) (height / 6.5);
    spacing = DensityUtils.dip2px(context, 4);
  }

  public SpringActivityFenLeiView(Context context) {
    this(context, null);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Example: itemHeight 200 and spacing 12 give 4*200 + 3*12 = 836 px, whatever the height spec
    // says.
    int height = itemHeight * 4 + spacing * 3;
    int width = MeasureSpec.getSize(widthMeasureSpec);
    setMeasuredDimension(width, height);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int count = getChildCount();
    // 超出7个的子view沿用上一个子view的位置
    int middlePosition, separatePosition = 0, horizontalsSeparate, // 两列，x轴的分割点在中间
        columnLocation = 0, topLocation = 0, bottomLocation = 0;
    middlePosition = getMeasuredWidth() / 2;
    // Each column is half the width minus half the spacing, so two columns and one gap fill the
    // width. Example: width 1080 and spacing 12 give 534 px columns, with the right one starting
    // at 546 and ending at 1080.
    horizontalsSeparate = middlePosition - (spacing / 2);
    for (int i = 0; i < count; i++) {
      View v = getChildAt(i);
      switch (i) {
      case 0:
        columnLocation = 0;
        separatePosition = horizontalsSeparate + 0;
        topLocation = 0;
        bottomLocation = 0 + itemHeight;
        break;
      case 1:
        columnLocation = horizontalsSeparate + spacing;
        separatePosition = columnLocation + horizontalsSeparate;
        topLocation = 0;
        bottomLocation = 0 + itemHeight;
        break;
      case 2:
        columnLocation = 0;
        separatePosition = horizontalsSeparate + 0;
        topLocation = 0 + itemHeight + spacing;
        // Child 2 spans two rows and the gap between them, ending level with the bottom of child 4
        // at 3 rows plus 2 gaps.
        bottomLocation = topLocation + itemHeight * 2 + spacing;
        break;
      case 3:
        columnLocation = horizontalsSeparate + spacing;
        separatePosition = columnLocation + horizontalsSeparate;
        topLocation = 0 + itemHeight + spacing;
        bottomLocation = topLocation + itemHeight;
        break;
      case 4:
        columnLocation = horizontalsSeparate + spacing;
        separatePosition = columnLocation + horizontalsSeparate;
        topLocation = 0 + itemHeight * 2 + spacing * 2;
        bottomLocation = topLocation + itemHeight;
        break;
      case 5:
        columnLocation = 0;
        separatePosition = horizontalsSeparate + 0;
        topLocation = 0 + itemHeight * 3 + spacing * 3;
        bottomLocation = topLocation + itemHeight;
        break;
      case 6:
        columnLocation = horizontalsSeparate + spacing;
        separatePosition = columnLocation + horizontalsSeparate;
        topLocation = 0 + itemHeight * 3 + spacing * 3;
        bottomLocation = topLocation + itemHeight;
        break;
      default:
        break;
      }
      v.layout(columnLocation, topLocation, separatePosition, bottomLocation);
    }
  }
}
