/*
 * Places rightFloatingView from its measured size, so it must run after layout. Its top goes one
 * view height below the screen middle, at the left edge, and its height and width are passed to
 * setDHeight and setDWidth. Example: screenHeight 1600 and height 120 give topMargin 920.
 */
package com.alveno.cs.homefragment.fragment;

final class LayoutBottomViewRunnable implements Runnable
{
	LayoutBottomViewRunnable(HomeMainFragment homemainfragment)
	{
		fragment = homemainfragment;
	}
	
	@Override
	public final void run()
	{
		android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams)fragment.rightFloatingView.getLayoutParams();
		layoutparams.topMargin = fragment.screenHeight / 2 + fragment.rightFloatingView.getHeight();
		layoutparams.leftMargin = 0;
		fragment.rightFloatingView.setDHeight(fragment.rightFloatingView.getHeight());
		fragment.rightFloatingView.setDWidth(fragment.rightFloatingView.getWidth());
		fragment.rightFloatingView.setLayoutParams(layoutparams);
	}

	final HomeMainFragment fragment;
}
