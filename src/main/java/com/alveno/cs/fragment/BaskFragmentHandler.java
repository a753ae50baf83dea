/*
 * Handler for the bask fragment that answers any message by calling CommonUtils.process400Error
 * with the host activity. It skips that call once getActivity() returns null, and it never reads
 * the message contents.
 */
package com.alveno.cs.fragment;

import android.os.Handler;
import android.os.Message;

import com.alveno.cs.util.CommonUtils;

/**
 * 晒单Fragment 请求错误处理.
 */
final class BaskFragmentHandler extends Handler {
	
	final BaskFragment fragment;
	
	BaskFragmentHandler(BaskFragment baskfragment) {
		super();
		fragment = baskfragment;
	}

	@Override
	public final void handleMessage(Message message) {		
		
		if (fragment.getActivity() != null) {
			CommonUtils.process400Error(fragment.getActivity());			
		}
		
		super.handleMessage(message);
	}
}
