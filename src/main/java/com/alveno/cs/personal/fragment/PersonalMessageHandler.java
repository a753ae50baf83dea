/*
 * Reacts to every message, whatever its what value, by calling CommonUtils.process400Error with
 * the fragment's activity.
 */
package com.alveno.cs.personal.fragment;

import android.os.Handler;
import android.os.Message;

import com.alveno.cs.util.CommonUtils;

final class PersonalMessageHandler extends Handler {
	final PersonalFragment fragment;
	PersonalMessageHandler(PersonalFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		// A message posted with a delay can arrive after the fragment has lost its activity, so
		// the call is skipped then.
		if(this.fragment.getActivity() != null){
			CommonUtils.process400Error(this.fragment.getActivity());
		}
		super.handleMessage(msg);
	}
}
