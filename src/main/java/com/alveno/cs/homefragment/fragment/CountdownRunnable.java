/*
 * One-second tick that drives HomeMainFragment's countdown. Each run lowers countdownSeconds by
 * one and reposts itself on the fragment's handler while the count stays above -overdueSeconds. As
 * the count crosses warningSeconds, zero and -overdueSeconds, it flips warningState and
 * overdueState. updateCountdownView is called only on a run where a flag changed.
 */
package com.alveno.cs.homefragment.fragment;

final class CountdownRunnable implements Runnable
{
	CountdownRunnable(HomeMainFragment homemainfragment)
	{
		fragment = homemainfragment;
	}
	
	@Override
	public final void run()
	{
		// A cancelled countdown or one with more than 3600 seconds left skips both the decrement
		// and the repost, so the chain of ticks ends.
		if (!fragment.countdownCancelled && fragment.countdownSeconds <= 3600L)
		{
			// Ticks once a second until the overdue period has passed
			fragment.countdownSeconds = fragment.countdownSeconds - 1L;
			if (fragment.countdownSeconds > -HomeMainFragment.overdueSeconds)
			{
				fragment.countdownActive = true;
				fragment.handler.postDelayed(this, 1000L);
			} else
			{
				fragment.countdownActive = false;
			}
			if (fragment.countdownSeconds > 0L)
			{
				if (fragment.countdownSeconds <= HomeMainFragment.warningSeconds && !fragment.warningState)
				{
					fragment.warningState = true;
					fragment.stateChanged = true;
				} else
				if (fragment.countdownSeconds > HomeMainFragment.warningSeconds && fragment.warningState)
				{
					fragment.warningState = false;
					fragment.stateChanged = true;
				}
			} else
			if (fragment.countdownSeconds > -HomeMainFragment.overdueSeconds)
			{
				if (!fragment.overdueState)
				{
					fragment.overdueState = true;
					fragment.stateChanged = true;
				}
				if (!fragment.warningState)
				{
					fragment.warningState = true;
					fragment.stateChanged = true;
				}
			} else
			{
				if (fragment.overdueState)
				{
					fragment.overdueState = false;
					fragment.stateChanged = true;
				}
				if (fragment.warningState)
				{
					fragment.warningState = false;
					fragment.stateChanged = true;
				}
			}
			if (fragment.stateChanged)
			{
				// stateChanged is reset before the view update, so the next tick starts clean.
				fragment.stateChanged = false;
				fragment.updateCountdownView();
			}
		}
	}

	final HomeMainFragment fragment;
}
