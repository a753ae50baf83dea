/*
 * Message handler for CouponsFragment: any message, such as the delayed message 1, calls
 * CommonUtils.process400Error while the fragment still has an activity.
 */
package com.alveno.cs.fragment;

import android.os.Handler;
import android.os.Message;

import com.alveno.cs.util.CommonUtils;

final class CouponsErrorHandler extends Handler {

    CouponsErrorHandler(CouponsFragment couponsfragment) {
        couponsFragment = couponsfragment;
    }

    @Override
    public final void handleMessage(Message message) {
        if (couponsFragment.getActivity() != null)
            CommonUtils.process400Error(couponsFragment.getActivity());
        super.handleMessage(message);
    }

    final CouponsFragment couponsFragment;
}
