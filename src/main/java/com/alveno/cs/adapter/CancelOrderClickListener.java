/*
 * Click handler for the cancel button on an awaiting-shipment row. After the fast-click guard, it
 * logs the OrderListGoCancelNow analytics event and opens OrderActions' cancel dialog for the
 * stored order id, passing 4 and true.
 */
package com.alveno.cs.adapter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.OrderActions;

class CancelOrderClickListener implements View.OnClickListener {
    final String a;
    final OrderListAdapter2 b;

    CancelOrderClickListener(OrderListAdapter2 adapter, String s) {
        b = adapter;
        a = s;
    }

    public final void onClick(View view) {
        if (!CommonUtils.isFastClick()) {
            MobclickAgent.onEvent(b.context, "OrderListGoCancelNow");
            OrderActions.showCancelOrderDialog(b.activity,
                    4, a, true);
        }
    }
}
