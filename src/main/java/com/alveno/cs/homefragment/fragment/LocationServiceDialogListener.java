/*
 * Dialog callback for HomeMainFragment. True only ends the list refresh, while false starts
 * MyLocationService from the fragment's activity.
 */
package com.alveno.cs.homefragment.fragment;

import android.content.Intent;

import com.alveno.cs.service.MyLocationService;
import com.alveno.cs.util.DialogUtils;

final class LocationServiceDialogListener
		  implements DialogUtils.OnDialogConfirmListener
{
	LocationServiceDialogListener(HomeMainFragment homemainfragment)
	{
		fragment = homemainfragment;
	}
	
	  @Override
	  public final void onDialogClick(boolean flag)
	  {
	    if (flag)
	    {
	      fragment.listView.reflashComplete();
	      return;
	    }
	    // Needs the fragment to be attached, since getActivity() supplies both the context and the
	    // caller.
	    fragment.getActivity().startService(new Intent(fragment.getActivity(), MyLocationService.class));
	  }

	final HomeMainFragment fragment;
}
