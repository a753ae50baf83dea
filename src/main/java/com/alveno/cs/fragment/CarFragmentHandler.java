/*
 * Handler for the cart fragment that answers every message by calling CommonUtils.process400Error
 * with the host activity. It skips that call when getActivity() is null and ignores what the
 * message holds.
 */
package com.alveno.cs.fragment;

import android.os.Handler;
import android.os.Message;

import com.alveno.cs.util.CommonUtils;

/**
 * 请求错误处理.
 */
final class CarFragmentHandler extends Handler {
	
	final CarFragment fragment;
	
	CarFragmentHandler(CarFragment carfragment) {
		super();
		fragment = carfragment;
	}

	@Override
	public final void handleMessage(Message message) {		
		
		if (fragment.getActivity() != null) {
			CommonUtils.process400Error(fragment.getActivity());			
		}
		
		super.handleMessage(message);
	}
}
