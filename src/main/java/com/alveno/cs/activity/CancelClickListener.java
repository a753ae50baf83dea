/*
 * Click callback for MyOrderInfoActivity whose onClick does nothing, so choosing it runs no order
 * action.
 */
package com.alveno.cs.activity;

import com.alveno.cs.util.CommonUtils;

final class CancelClickListener implements CommonUtils.ClickCallback {
    CancelClickListener(MyOrderInfoActivity myorderinfoactivity) {
        activity = myorderinfoactivity;
    }

    @Override
    public final void onClick() {
    }

    final MyOrderInfoActivity activity;
}
