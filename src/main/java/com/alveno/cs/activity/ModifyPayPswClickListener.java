/*
 * Click callback that opens ModifyPayPswActivity with boundPhone, which MyAccountResponseHandler
 * fills from the CellPhone of the account reply.
 */
package com.alveno.cs.activity;

import android.os.Bundle;

import com.alveno.cs.util.CommonUtils;

final class ModifyPayPswClickListener implements CommonUtils.ClickCallback {
    ModifyPayPswClickListener(MyAccountManagerActivity myaccountmanageractivity) {
        activity = myaccountmanageractivity;
    }

    @Override
    public final void onClick() {
        Bundle bundle = new Bundle();
        bundle.putString("boundPhone", activity.boundPhone);
        activity.startActivity(ModifyPayPswActivity.class, bundle);
    }

    final MyAccountManagerActivity activity;
}
