/*
 * Lays out children in three-column rows, in one of two patterns. With equalGrid, every child
 * takes one cell of an even grid. Otherwise, each group of three has one child spanning the full
 * width, followed by a row split into two halves. itemCount, itemHeight and layoutWidth are set
 * only by the four-argument constructor, so the XML constructors measure to zero. Height comes
 * from itemCount, but layout places however many children are actually attached.
 */
package com.alveno.cs.homefragment.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alveno.cs.homefragment.util.DensityUtils;

/**
 * 商品分类自定义布局类
 */
public class HomeFenLeiLayout extends LinearLayout {


  //Item 间距
  public int spacing = 2;
  public int itemCount;
  public int itemHeight;
  int layoutWidth;
  //是否保持九宫格
  public boolean equalGrid;

  public HomeFenLeiLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public HomeFenLeiLayout(Context context, int itemCount, int itemHeight,boolean equalGrid) {
    super(context);
    this.itemCount = itemCount;
    this.itemHeight = itemHeight;
    layoutWidth = DensityUtils.getWidth(context);
    this.equalGrid = equalGrid;
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public HomeFenLeiLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }


  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    /**  高度：三列显示，按行累加 item 高度，再加上行间分割线 */

    //相邻item间的间隔 行数-1
    int intervalNum = itemCount%3==0? (itemCount/3)-1 : (itemCount/3 +1)-1;
    //保持九宫格的高度
    int measureHeight;
    if(equalGrid){
      // Rows are the ceiling of itemCount/3. With 7 items and a height of 100, that is 300.
      measureHeight=itemCount%3==0? itemHeight*(itemCount/3): itemHeight*((itemCount/3)+1);
    }else{
      // Each full group of three takes two rows, and each leftover item takes one more. With 7
      // items: 6*2/3=4 rows plus 1 gives 500, then 502 after the gaps are added.
      measureHeight=(itemCount-itemCount%3)*2/3 * itemHeight + itemCount%3* itemHeight;

    }
    //加上分割线的高度
    measureHeight+=intervalNum;
    // Width is always the screen width, whatever widthMeasureSpec asks for.
    setMeasuredDimension(layoutWidth, measureHeight);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    final int childCount = getChildCount();
    if(equalGrid){
      layoutChildGongGe(childCount);
    }else{
      layoutChildNoGongGe(childCount);
    }
  }
  public void layoutChildGongGe(int childCount){
    int childLeft=layoutWidth;
    int childRight=layoutWidth;
    //布局子控件
    for (int i = 0, top = 0; i < childCount; i++) {
      View child = getChildAt(i);
      if(i%3 ==0){
        childLeft=0;
        // With a width of 1080 and spacing 2, the columns span 0–359, 360–719 and 720–1080. Each
        // child's bottom is trimmed by 1.
        childRight=layoutWidth/3-spacing/2;
      }else if(i%3 ==1){
        childLeft=layoutWidth/3;
        childRight=layoutWidth*2/3-spacing/2;
      }else if(i%3 ==2){
        childLeft=layoutWidth*2/3;
        childRight=layoutWidth;
      }
      top = (i/3)* itemHeight;
      child.layout(childLeft, top, childRight, top + itemHeight -spacing/2);
    }
  }
  //每3个一组：第1个占满整行，后2个各占半行
  public void layoutChildNoGongGe(int childCount){
    int childLeft=layoutWidth;
    int childRight=layoutWidth;
    //布局子控件
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      //将总高度定位到以下高度
      int bottom = ((i+1-(i+1)%3)*2/3 * itemHeight + (i+1)%3* itemHeight)+spacing;
      int top = bottom - itemHeight;
      if(i%3 ==0){
        childLeft=0;
        childRight=layoutWidth;
      }else if(i%3 ==1){
        childLeft=0;
        childRight=layoutWidth/2;
      }else if(i%3 ==2){
        childLeft=layoutWidth/2;
        childRight=layoutWidth;
      }
      child.layout(childLeft, top, childRight, bottom);
    }
  }

}
