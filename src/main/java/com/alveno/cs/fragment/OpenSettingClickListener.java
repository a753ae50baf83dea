/*
 * Click listener that opens settings through CommonUtils.openSetting, passing the activity of the
 * CouponsFragment given at construction.
 */
package com.alveno.cs.fragment;

import android.view.View;

import com.alveno.cs.util.CommonUtils;

final class OpenSettingClickListener implements android.view.View.OnClickListener {

    OpenSettingClickListener(CouponsFragment couponsfragment) {
        couponsFragment = couponsfragment;
    }

    @Override
    public final void onClick(View view) {
        CommonUtils.openSetting(couponsFragment.getActivity());
    }

    final CouponsFragment couponsFragment;
}
