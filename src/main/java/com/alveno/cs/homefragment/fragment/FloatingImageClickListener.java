/*
 * Handles clicks on the floating images built by FloatingImageInitRunnable, reaching the fragment
 * through that runnable. An image not yet tagged 1 is handled at most once per 300 ms across all
 * images. The click rolls 0–99 against clickProbability: a hit with cached kouLings shows one and
 * leaves the image unchanged. Otherwise the image becomes clickedBitmap and is tagged 1; a hit
 * with an empty cache also calls requestKouLing.
 */
package com.alveno.cs.homefragment.fragment;

import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class FloatingImageClickListener implements android.view.View.OnClickListener
{
	FloatingImageClickListener(FloatingImageInitRunnable floatingimageinitrunnable)
	{
		outer = floatingimageinitrunnable;
	}
	
	@Override
	@Instrumented
	public final void onClick(View view)
	{
		VdsAgent.onClick(this, view);
		NBSEventTrace.onClickEvent(view);
		// Tag 1 marks an image that was already clicked
		if (((Integer)view.getTag()).intValue() != 1)
		{
			long now = System.currentTimeMillis();
			if (now - outer.fragment.lastFloatingClickTime >= 300L)
			{
				outer.fragment.lastFloatingClickTime = now;
				int i = outer.fragment.random.nextInt(100);
				StringBuilder stringbuilder = new StringBuilder("kouLings.isEmpty() = ");
				stringbuilder.append(outer.fragment.kouLings.isEmpty());
				// Example with clickProbability 30: a roll of 12 is a hit, and a roll of 30 or
				// more is a miss.
				if (i < HomeMainFragment.clickProbability)
					if (!outer.fragment.kouLings.isEmpty())
					{
						outer.fragment.showKouLing();
						return;
					}
					else
					{
						outer.fragment.requestKouLing();
					}
				((ImageView)view).setImageBitmap(outer.fragment.clickedBitmap);
				view.setTag(Integer.valueOf(1));
			}
		}
	}

	final FloatingImageInitRunnable outer;
}
