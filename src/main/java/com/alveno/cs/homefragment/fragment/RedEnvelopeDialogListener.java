/*
 * Dialog callback that carries a keyWord. True does nothing. False sends a visitor to
 * homeNavigator.intercept, and any other user to GetRedEnvelopeActivity with the keyWord in a
 * bundle under the key "keyWord".
 */
package com.alveno.cs.homefragment.fragment;

import android.os.Bundle;

import com.alveno.cs.MyApplication;
import com.alveno.cs.homefragment.activity.GetRedEnvelopeActivity;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.DialogUtils;

final class RedEnvelopeDialogListener implements DialogUtils.OnDialogConfirmListener
{
	RedEnvelopeDialogListener(HomeMainFragment homemainfragment, String s)
	{
		fragment = homemainfragment;
		keyWord = s;
	}
	
	@Override
	public final void onDialogClick(boolean flag)
	{
		if (!flag)
			if (MyApplication.getInstance().isVisitor())
			{
				fragment.homeNavigator.intercept(fragment.context);
			}
			else
			{
				Bundle bundle = new Bundle();
				bundle.putString("keyWord", keyWord);
				ActivityNavigator.turnToActivityWithBundle(fragment.getActivity(), GetRedEnvelopeActivity.class, bundle);
			}
	}

	final HomeMainFragment fragment;
	final String keyWord;
}
