/*
 * One-shot pre-draw listener that reads a view's screen position into the shared location array
 * and the top of the window's visible frame. It then passes x, y, and top to ViewLocationHelper's
 * static listener.
 */
package com.alveno.cs.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class PreDrawLocationListener implements ViewTreeObserver.OnPreDrawListener
{
	final View view;
	
	final int[] location;
	
	final Activity activity;
	
	PreDrawLocationListener(View view, int[] location, Activity activity)
	{
		super();
		this.view = view;
		this.location = location;
		this.activity = activity;
	}
	
	@Override
	public boolean onPreDraw()
	{
		// Removing itself first means this runs on the next pre-draw only, not on every frame.
		view.getViewTreeObserver().removeOnPreDrawListener(this);
		view.getLocationOnScreen(location);
		
		Rect rect = new Rect();  
		// With a null activity the rect stays empty, so top is reported as 0.
		if(activity!=null) activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int top = rect.top; //状态栏高度  

		if (ViewLocationHelper.listener != null)
		{
			ViewLocationHelper.listener.onGetViewLocation(location[0], location[1], top);
		}
		// Returning true lets the pending draw go ahead.
		return true;
	}
	
}
