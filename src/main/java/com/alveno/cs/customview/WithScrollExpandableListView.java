/*
 * Makes an ExpandableListView measure every row so it takes its full content height, as needed
 * inside a scrolling parent.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/****************************************************************
 * 包含滚动的expandablelistview，能够自适应内容的高度
 * 
 ****************************************************************/

public class WithScrollExpandableListView extends ExpandableListView {

	public WithScrollExpandableListView(Context context) {
		super(context);
	}

	public WithScrollExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WithScrollExpandableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a MeasureSpec.
		// With AT_MOST, the list sizes itself to all its rows and ignores the parent's height.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}

}
