/*
 * Opens OrderDetailActivity when a row's content area is tapped. The order id, the computed view
 * state and a 1/0 history flag from the group are passed as extras. Unlike the other row
 * listeners, it has no fast-click guard.
 */
package com.alveno.cs.adapter;

import android.content.Intent;
import android.view.View;

import com.alveno.cs.activity.OrderDetailActivity;
import com.alveno.cs.entity.OrderBeans.ListOrderChild;
import com.alveno.cs.entity.OrderBeans.OrderLists;

final class OrderDetailClickListener implements View.OnClickListener {
	final String a;
	final int b;
	final OrderLists c;
	final ListOrderChild d;
	final OrderListAdapter2 e;

	OrderDetailClickListener(OrderListAdapter2 adapter, String s,
			int i, OrderLists OrderLists, ListOrderChild orderChild) {
		e = adapter;
		a = s;
		b = i;
		c = OrderLists;
		d = orderChild;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(e.context, OrderDetailActivity.class);
		intent.putExtra("orderId", a + "");
		intent.putExtra("orderState", b);
		intent.putExtra("isHistory", c.isHistroy() ? 1 : 0);
		// The activity is started from the adapter's Context, which need not be an Activity; a
		// non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// leftover debug message; it is built but not logged
		new StringBuilder("orderId-->").append(a).append("---isWaitForPay(orderChild)--->")
				.append(OrderListAdapter2.isWaitForPay(d)).append("----ishistory--").append(c.isHistroy());

		e.context.startActivity(intent);
	}
}
