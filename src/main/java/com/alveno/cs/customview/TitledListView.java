/*
 * Draws a floating section title over the top of the XListView rows. The title view is inflated in
 * setAdapter and never added as a child. onMeasure, onLayout and dispatchDraw measure, place and
 * draw it by hand after the rows, so it sits on top. Callers shift it with moveTitle as the list
 * scrolls and change its text with setTitle or updateTitle. Every method skips the title until
 * setAdapter has run.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alveno.cs.R;

public class TitledListView extends XListView {
	private View titleView;
	TextView titleText;

	public TitledListView(Context context) {
		super(context);
	}
    public   TitledListView(Context  context, AttributeSet attrs){
    	  super(context,attrs);
     }
	public TitledListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if (titleView != null) {
			measureChild(titleView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (titleView != null) {
			titleView.layout(0, 0, titleView.getMeasuredWidth(),
					titleView.getMeasuredHeight());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (titleView != null) {
			drawChild(canvas, titleView, getDrawingTime());
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// this is passed only for layout params; false keeps the title out of the child list. Each
		// setAdapter call replaces the title view with a new one.
		titleView = LayoutInflater.from(getContext()).inflate(
				R.layout.item_titledlistview_title, this, false);
		titleText=(TextView)titleView.findViewById(R.id.titled_text);
	}
	

	public void moveTitleToGone(boolean isTransparent) {
		if (titleView == null||titleText==null)
			return;
		// The transparent case also clears the text. Otherwise the background is R.color.bg and
		// the text is kept.
		if(isTransparent){
			titleText.setText("");
			titleView.setBackgroundColor(getContext().getResources()
					.getColor(R.color.transparent));
		}else{
			titleView.setBackgroundColor(getContext().getResources()
					.getColor(R.color.bg));
		}
			
	}

	public void moveTitle() {
		if (titleView == null)
			return;
		 //获取第一个可见条目的
		   View     view = this.getChildAt(0);
		
			if (view != null) {
				int titleOffset = 0;
				// Pushes the title up as the first visible row leaves. With a row bottom at 30 and
				// a title 50 high, the offset is −20 and the title spans −20 to 30. Once the row
				// bottom reaches the title height, the title stays at 0.
				if (view.getBottom() < titleView.getMeasuredHeight()) {
					titleOffset = view.getBottom() - titleView.getMeasuredHeight();
				}
				
				//设置标题的布局位置，滑到底部的底回外
				titleView.layout(0, titleOffset, titleView.getMeasuredWidth(), titleOffset+titleView.getMeasuredHeight());
			}
		
	}
	public void updateTitle(String title){
		if(title==null||titleView==null||titleText==null)
			return;
		titleText.setText(title);
		// Also puts the title back at the top, undoing any offset from moveTitle. setTitle changes
		// only the text.
		titleView.layout(0, 0, titleView.getMeasuredWidth(),
				titleView.getMeasuredHeight());
	}
	
	/**动态设置标题*/
	public void setTitle(String title){
		if(title==null||titleView==null||titleText==null)return;  
		titleText.setText(title);
	}
	
}
