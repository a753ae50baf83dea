/*
 * Moves the floating images on every animator frame. It measures the wall-clock time since the
 * previous frame and shifts each of the first floatingCount views down at screenHeight / 3 pixels
 * per second, unless the fragment is paused. A view that passes the bottom edge returns to y 0,
 * has a click tag of 1 reset to 0, and gets floatingBitmap again.
 */
package com.alveno.cs.homefragment.fragment;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

final class FloatingImageAnimatorListener
		  implements ValueAnimator.AnimatorUpdateListener
{
	FloatingImageAnimatorListener(HomeMainFragment homemainfragment)
	{
		fragment = homemainfragment;
	}
	
	@Override
	public final void onAnimationUpdate(ValueAnimator valueanimator)
	{
		long now = System.currentTimeMillis();
		// Example: 50 ms between frames on a 1920-pixel screen gives 0.05 * 640 = 32 pixels.
		float f = (now - fragment.lastAnimationTime) / 1000F;
		// The timestamp advances even while paused, so on resume the views do not jump by the
		// paused span.
		fragment.lastAnimationTime = now;
		if (!fragment.paused)
		{
			for (int i = 0; i < fragment.floatingCount; i++)
			{
				fragment.moveSpeed = fragment.screenHeight / 3;
				int y = (int)(f * fragment.moveSpeed + ViewHelper.getY(fragment.floatingViews.get(i)));
				int x = (int)ViewHelper.getX(fragment.floatingViews.get(i));
				ViewHelper.setTranslationY(fragment.floatingViews.get(i), y);
				// Past the bottom edge: reset the image and move it back to the top
				if (y > fragment.screenHeight)
				{
					if (((Integer)fragment.floatingViews.get(i).getTag()).intValue() == 1)
						fragment.floatingViews.get(i).setTag(Integer.valueOf(0));
					ViewHelper.setTranslationX(fragment.floatingViews.get(i), x);
					ViewHelper.setTranslationY(fragment.floatingViews.get(i), 0.0F);
					fragment.floatingViews.get(i).setImageBitmap(fragment.floatingBitmap);
				}
			}
		}
	}

	final HomeMainFragment fragment;
}
