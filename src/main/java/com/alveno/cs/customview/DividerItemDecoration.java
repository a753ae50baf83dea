/*
 * Draws a divider drawable under and to the right of each RecyclerView child, and reserves
 * matching space through item offsets. getItemOffsets reads the span count from a
 * GridLayoutManager or StaggeredGridLayoutManager to find items in the last row or column. Those
 * items get a divider offset on one side only. onDraw paints both strips for every visible child,
 * using the drawable's intrinsic width and height.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private static final int[] ATTRS = new int[] { android.R.attr.listDivider };
	
	private Drawable divider;
	/**
	 * The given drawable is used as divider
	 * @param context
	 * @param drawable
	 */
	public DividerItemDecoration(Context context,Drawable drawable) {
	    // The theme's listDivider is read and then replaced by the given drawable, so the argument
	    // decides the divider; it must be non-null, since every draw and offset call uses it.
	    final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
	    divider = styledAttributes.getDrawable(0);

	    styledAttributes.recycle();
	    divider = drawable;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
	    drawHorizontal(c, parent);
	    drawVertical(c, parent);
	}

	/**
	 * Paints a strip of the divider's intrinsic height below each child, widened by the child's
	 * margins plus one divider width so it meets the vertical strip at the corner.
	 */
	public void drawHorizontal(Canvas c, RecyclerView parent) {
	    int childCount = parent.getChildCount();
	    for (int i = 0; i < childCount; i++) {
	        View child = parent.getChildAt(i);

	        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

	        final int left = child.getLeft() - params.leftMargin;
	        final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
	        final int top = child.getBottom() + params.bottomMargin;
	        final int bottom= top + divider.getIntrinsicHeight();

	        divider.setBounds(left, top, right, bottom);
	        divider.draw(c);
	    }
	}

	/**
	 * Paints a strip of the divider's intrinsic width right of each child, spanning its height
	 * plus top and bottom margins.
	 */
	public void drawVertical(Canvas c, RecyclerView parent) {
		int childCount = parent.getChildCount();
	    for (int i = 0; i < childCount; i++) {
	        View child = parent.getChildAt(i);

	        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

	        final int top = child.getTop() - params.topMargin;
	        final int bottom = child.getBottom() + params.bottomMargin;
	        final int left = child.getRight() + params.rightMargin;
	        final int right = left + divider.getIntrinsicWidth();
	        
	        divider.setBounds(left, top, right, bottom);
	        divider.draw(c);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
		int currentPos = itemPosition+1;
		int spanCount = -1;
		if(parent.getLayoutManager() instanceof GridLayoutManager){
			spanCount = ((GridLayoutManager)parent.getLayoutManager()).getSpanCount();
		}else if(parent.getLayoutManager() instanceof StaggeredGridLayoutManager){
			spanCount = ((StaggeredGridLayoutManager)parent.getLayoutManager()).getSpanCount();
		}
		
		int itemCount = parent.getAdapter().getItemCount();
		boolean isLastRow = false;
		
		if(parent.getLayoutManager() instanceof GridLayoutManager){
		    // An item is in the last row when its position is at or after the first index of the
		    // final row. Example: 7 items and 3 spans give 6/3*3 = 6, so only position 6
		    // qualifies.
		    isLastRow = itemPosition >= (itemCount - 1) / spanCount * spanCount;
		}else if(parent.getLayoutManager() instanceof StaggeredGridLayoutManager){
			if(((StaggeredGridLayoutManager)parent.getLayoutManager()).getOrientation()==StaggeredGridLayoutManager.VERTICAL)
		    	isLastRow = itemPosition >= (itemCount - 1) / spanCount * spanCount;
			else
				isLastRow = currentPos%spanCount == 0;
		}
		
		// Last-row items get only a right offset, last-column items only a bottom offset, and all
		// others get both.
		if (isLastRow) {
		    outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
		} else {
			boolean isLastColumn = false;
			if(parent.getLayoutManager() instanceof GridLayoutManager){
				isLastColumn = currentPos%spanCount== 0;
			}else if(parent.getLayoutManager() instanceof StaggeredGridLayoutManager){
				if(((StaggeredGridLayoutManager)parent.getLayoutManager()).getOrientation()==StaggeredGridLayoutManager.VERTICAL)
					isLastColumn = currentPos%spanCount == 0;
				else
					isLastColumn = itemPosition >= (itemCount - 1) / spanCount * spanCount;
			}
			
			if(isLastColumn){
				outRect.set(0, 0, 0, divider.getIntrinsicHeight());
			}else{
				outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
			}
		}
	}
}
