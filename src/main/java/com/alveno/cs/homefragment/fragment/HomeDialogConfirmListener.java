/*
 * Dialog callback that calls retryLocation on the fragment only when the dialog reports true.
 */
package com.alveno.cs.homefragment.fragment;

import com.alveno.cs.util.DialogUtils;

final class HomeDialogConfirmListener implements DialogUtils.OnDialogConfirmListener
{
	HomeDialogConfirmListener(HomeMainFragment homemainfragment)
	{
		fragment = homemainfragment;
	}
	
	@Override
	public final void onDialogClick(boolean flag)
	{
		if (flag)
			fragment.retryLocation();
	}
	
	final HomeMainFragment fragment;
}
