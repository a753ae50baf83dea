/*
 * Handler bound to a CouponsFragmentOfStore. For any message it calls CommonUtils.process400Error
 * with the fragment's activity, provided the fragment is still attached, and then passes the
 * message to the base Handler.
 */
package com.alveno.cs.personal.fragment;

import android.os.Handler;
import android.os.Message;

import com.alveno.cs.util.CommonUtils;

final class CouponsStoreHandler extends Handler {
	final CouponsFragmentOfStore fragment;

	CouponsStoreHandler(CouponsFragmentOfStore bindCouponsFragment) {
		fragment=bindCouponsFragment;
	}

	public final void handleMessage(Message message) {
		// Once the fragment is detached, getActivity() is null, so the error handling is skipped.
		if (fragment.getActivity() != null) {
			CommonUtils.process400Error(fragment.getActivity());
		}
		super.handleMessage(message);
	}
}
