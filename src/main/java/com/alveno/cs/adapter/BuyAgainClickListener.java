/*
 * Click handler for the buy-again button on a finished or cancelled order row. Unless
 * CommonUtils.isFastClick reports a repeated tap, it passes the adapter's activity and the stored
 * sub-order to OrderActions.buyAgain.
 */
package com.alveno.cs.adapter;

import android.view.View;

import com.alveno.cs.entity.OrderBeans.ListOrderChild;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.OrderActions;

class BuyAgainClickListener implements View.OnClickListener {
    final ListOrderChild a;
    final OrderListAdapter2 b;

    BuyAgainClickListener(OrderListAdapter2 adapter, ListOrderChild co) {
        b = adapter;
        a = co;
    }

    public final void onClick(View view) {
        if (!CommonUtils.isFastClick()) {
            OrderActions.buyAgain(b.activity, a);
        }
    }
}
