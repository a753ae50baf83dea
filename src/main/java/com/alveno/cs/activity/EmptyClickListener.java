/*
 * Click callback for MyAccountManagerActivity whose onClick is empty, so selecting it triggers no
 * action.
 */
package com.alveno.cs.activity;

import com.alveno.cs.util.CommonUtils;

final class EmptyClickListener implements CommonUtils.ClickCallback {
    EmptyClickListener(MyAccountManagerActivity myaccountmanageractivity) {
        activity = myaccountmanageractivity;
    }

    @Override
    public final void onClick() {
    }

    final MyAccountManagerActivity activity;
}
