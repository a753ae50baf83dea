/*
 * Turns a confirmed cancel dialog into a cancel-order request. On click it builds a JSON body from
 * the order id, the user and a cancel reason, then passes it to OrderActions.ChangeOrderState with
 * the stored order type and finishAfter flag. The boolean from the dialog is not read.
 */
package com.alveno.cs.util;

import android.app.Activity;

import java.util.List;

import org.json.JSONObject;

import com.alveno.cs.entity.OrderCancelReason;
import com.alveno.cs.entity.User;

final class CancelOrderListener implements DialogUtils.OnDialogConfirmListener{
    final int orderType;
    final String orderId;
    final User user;
    /**
     * Raw list; only its last element is read, and it is compared by reference with reasons[0].
     */
    final List goods;
    final OrderCancelReason[] reasons;
    final Activity activity;
    final boolean finishAfter;

    CancelOrderListener(int orderType, String orderId, User user, List goods, OrderCancelReason[] reasons, Activity activity, boolean finishAfter) {
        this.orderType = orderType;
        this.orderId = orderId;
        this.user = user;
        this.goods = goods;
        this.reasons = reasons;
        this.activity = activity;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onDialogClick(boolean bool) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // An orderType of 1 sends the id under orderId; any other value sends it under
            // orderChildId.
            if (orderType == 1) {
                jsonObject.put("orderId", orderId);
            } else {
                jsonObject.put("orderChildId", orderId);
            }
            jsonObject.put("optId", user.getSupmarketId());
            jsonObject.put("userId", user.getuId());
            jsonObject.put("optType", 1);
            jsonObject.put("clientIp", "");
            jsonObject.put("optUserName", user.getLoginName());
            String cancelReason = "";
            // The test is ==, so it holds only when the last list element is the same object as
            // reasons[0]; an empty list throws IndexOutOfBoundsException, which the catch below
            // takes, and cancelReason is then never put.
            if (goods.get(goods.size() - 1) == reasons[0]) {
                cancelReason = reasons[0].getResonStr();
            } else {
                cancelReason += reasons[0].getExplain();
            }
            jsonObject.put("cancelReason", cancelReason);

        } catch (Exception e) {
            e.printStackTrace();
        }
        OrderActions.ChangeOrderState(activity, jsonObject, orderType, finishAfter);
    }
}
