/*
 * Places leftFloatingView from its measured size. Its bottom sits at the screen middle and its
 * right edge at the screen's right edge, and its height and width are passed to setDHeight and
 * setDWidth. Example: screenWidth 1080 and width 150 give leftMargin 930.
 */
package com.alveno.cs.homefragment.fragment;

final class LayoutTopViewRunnable implements Runnable
{
	LayoutTopViewRunnable(HomeMainFragment homemainfragment)
	{
		fragment = homemainfragment;
	}
	
	@Override
	public final void run()
	{
		android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams)fragment.leftFloatingView.getLayoutParams();
		layoutparams.topMargin = fragment.screenHeight / 2 - fragment.leftFloatingView.getHeight();
		layoutparams.leftMargin = fragment.screenWidth - fragment.leftFloatingView.getWidth();
		fragment.leftFloatingView.setDHeight(fragment.leftFloatingView.getHeight());
		fragment.leftFloatingView.setDWidth(fragment.leftFloatingView.getWidth());
		fragment.leftFloatingView.setLayoutParams(layoutparams);
	}

	final HomeMainFragment fragment;
}
