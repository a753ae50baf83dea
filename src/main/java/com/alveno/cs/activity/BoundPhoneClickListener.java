/*
 * When the callback fires, opens ModifyPayPswActivity and passes the activity's cellPhone under
 * the key "boundPhone".
 */
package com.alveno.cs.activity;

import android.os.Bundle;

import com.alveno.cs.util.CommonUtils;

final class BoundPhoneClickListener implements CommonUtils.ClickCallback {
    final SureOrderActivity activity;

    BoundPhoneClickListener(SureOrderActivity sureorderactivity) {
        activity = sureorderactivity;
    }

    @Override
    public final void onClick() {
        // cellPhone is read when the click happens, not when the listener is built, so the current
        // value is passed.
        Bundle bundle = new Bundle();
        bundle.putString("boundPhone", activity.cellPhone);
        activity.startActivity(ModifyPayPswActivity.class,bundle);
    }
}
