/*
 * Click handler for the confirm-receipt button on an awaiting-receipt row. After the fast-click
 * guard, it builds a request from the stored order id and the adapter's current-user fields. It
 * then shows a confirmation dialog whose accept callback is a ConfirmOrderCallback holding that
 * request.
 */
package com.alveno.cs.adapter;

import android.view.View;

import com.alveno.cs.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ConfirmReceiptClickListener implements View.OnClickListener {
    final String a;
    final OrderListAdapter2 b;

    ConfirmReceiptClickListener(OrderListAdapter2 adapter, String s) {
        b = adapter;
        a = s;
    }

    public final void onClick(View view) {
        if (!CommonUtils.isFastClick()) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("order_child_id", a);
                obj.put("ss_id", b.user.getSsId());
                obj.put("user_id", b.userId);
                obj.put("sm_id", b.supermarketId);
                obj.put("oper_name", b.user.getLoginName());
                obj.put("is_choujiang", 1);
                obj.put("client_ip", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Nothing is sent at this point; the request runs only when the dialog's accept action
            // calls ConfirmOrderCallback.onClick.
            CommonUtils.showDialog(b.activity, "确认收货", "", "",
                    new ConfirmOrderCallback(b,obj), null);
        }
    }
}
