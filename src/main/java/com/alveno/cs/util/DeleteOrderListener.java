/*
 * Click callback that passes its stored activity and order JSON to OrderActions.deleteOrder when
 * it fires.
 */
package com.alveno.cs.util;

import android.app.Activity;

import org.json.JSONObject;

final class DeleteOrderListener implements CommonUtils.ClickCallback{
    final Activity activity;
    final JSONObject order;

    DeleteOrderListener(Activity activity, JSONObject order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick() {
        OrderActions.deleteOrder(activity,order);
    }
}
