/*
 * Builds the nine floating images, but only once the fragment's countdownSeconds is zero or below.
 * Each image gets floatingBitmap, click tag 0 and a FloatingImageClickListener. It is then counted
 * in floatingCount, kept in floatingViews and added to floatingContainer for
 * FloatingImageAnimatorListener to move.
 */
package com.alveno.cs.homefragment.fragment;

import android.widget.ImageView;

import com.nineoldandroids.view.ViewHelper;

final class FloatingImageInitRunnable implements Runnable
{
	FloatingImageInitRunnable(HomeMainFragment homemainfragment)
	{
		fragment = homemainfragment;
	}
	
	@Override
	public final void run()
	{
		if (fragment.countdownSeconds <= 0L)
		{
			// Nine images in three columns, staggered above the top edge
			int i = 0;
			for (; i < 9; i++)
			{
				ImageView imageview = new ImageView(fragment.getActivity());
				ViewHelper.setX(imageview, fragment.iconXPositions[i % 3]);
				// Column i % 3 picks x from iconXPositions, and row i / 3 starts a further 3/8 of
				// the screen higher. The middle column starts screenHeight / 8 above the top; the
				// others start a random 0 to screenHeight / 10 above it. Example on a 1600-pixel
				// screen: image 4 starts at -200 - 600 = -800.
				if (i % 3 == 1)
					ViewHelper.setY(imageview, 0 - fragment.screenHeight / 8 - (i / 3) * fragment.screenHeight * 3 / 8);
				else
					ViewHelper.setY(imageview, 0 - fragment.random.nextInt(fragment.screenHeight / 10) - (i / 3) * fragment.screenHeight * 3 / 8);
				imageview.setImageBitmap(fragment.floatingBitmap);
				imageview.setTag(Integer.valueOf(0));
				imageview.setOnClickListener(new FloatingImageClickListener(this));
				fragment.floatingCount = 1 + fragment.floatingCount;
				fragment.floatingViews.add(imageview);
				fragment.floatingContainer.addView(imageview);
			}
		}
	}

	final HomeMainFragment fragment;
}
