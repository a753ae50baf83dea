/*
 * Click handler for the delete button on a finished or cancelled row. After the fast-click guard,
 * it builds a request with the order id, the operator login name, the row's view state and is_del,
 * then hands it to OrderActions.showDeleteDialog.
 */
package com.alveno.cs.adapter;

import android.view.View;

import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.OrderActions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击删除
 */
class DeleteOrderClickListener implements View.OnClickListener {
	final String a;
	final int b;
	final OrderListAdapter2 c;

	DeleteOrderClickListener(OrderListAdapter2 adapter, String s,
			int i) {
		c = adapter;
		a = s;
		b = i;
	}

	public final void onClick(View view) {
		if (!CommonUtils.isFastClick()) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("order_child_id", a);
				obj.put("oper_name", c.user.getLoginName());
				obj.put("client_ip", "");
				// This is the view state computed by OrderActions.getOrderState (4 or 5 where the
				// adapter attaches this listener), not the raw sub-order status.
				obj.put("state", b);
				// 1为删除
				obj.put("is_del", 1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
				OrderActions.showDeleteDialog(c.activity,
					obj);
		}
	}
}
