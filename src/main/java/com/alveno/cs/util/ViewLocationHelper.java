/*
 * Registers a one-shot pre-draw listener on a view, so that on its next draw its screen position
 * and the window's visible top go to one static listener shared by all callers.
 */
package com.alveno.cs.util;

import android.app.Activity;
import android.view.View;

/**
 * 用于获取View在屏幕中的位置信息的类
 */
public final class ViewLocationHelper {

	/**
	 * Because this field is static, a later setter call replaces the listener for every request
	 * still waiting to draw.
	 */
	static ViewLocationListener listener;

	/**
	 * 获取View在屏幕中的位置，获取后会自动触发监听器
	 * 
	 * @param v
	 *            要获取的视图对象
	 */
	public static void getViewLocation(Activity activity ,View v) {
		final int[] location = new int[2];
		
		// A null view registers nothing, so the listener is never called for that request.
		if(v!=null)
		v.getViewTreeObserver().addOnPreDrawListener(
				new PreDrawLocationListener(v, location,activity));
	}

	public static void setOnGetViewLocationListener(
			ViewLocationListener viewLocationListener) {
		listener = viewLocationListener;
	}

	public interface ViewLocationListener {
		void onGetViewLocation(int x, int y, int top);
	}
}
