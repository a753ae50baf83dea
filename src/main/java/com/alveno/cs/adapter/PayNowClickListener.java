/*
 * Click handler for the pay-now button on an unpaid row. After the fast-click guard, it logs the
 * OrderListGoPayNow event and builds a request with the sub-order id and is_history 0. It calls
 * OrderActions.ChangeOrderState with code 3 only when the sub-order's actual amount is non-zero.
 */
package com.alveno.cs.adapter;

import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.entity.OrderBeans.ListOrderChild;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.OrderActions;

import org.json.JSONException;
import org.json.JSONObject;

class PayNowClickListener implements View.OnClickListener {
    final ListOrderChild a;
    final OrderListAdapter2 b;

    PayNowClickListener(OrderListAdapter2 adapter, ListOrderChild co) {
        b = adapter;
        a = co;
    }

    public final void onClick(View view) {
        // 准备支付
        if (!CommonUtils.isFastClick()) {

            int orderId = a.getChild_order_id();
            double actual_amount = a.getActual_amount();
            MobclickAgent.onEvent(b.context, "OrderListGoPayNow");
            JSONObject obj = new JSONObject();
            try {
                obj.put("order_child_id", orderId);
                obj.put("is_history", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A zero amount skips the state change and only shows a toast asking the user to pay
            // together with other orders. The comparison is exact, so any non-zero amount, e.g.
            // 0.01, goes ahead to payment.
            if (actual_amount != 0.0) {
                Toast.makeText(b.context, "立即支付", Toast.LENGTH_LONG).show();
                OrderActions.ChangeOrderState(b.activity, obj,
                        3, true);
            } else {
                Toast.makeText(b.context, "请与其他订单一起支付", Toast.LENGTH_LONG).show();
            }
        }
    }
}
