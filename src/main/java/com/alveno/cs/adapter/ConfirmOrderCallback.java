/*
 * Runs when the user accepts the confirm-receipt prompt: it logs the GoSureOrder analytics event
 * and sends the prepared JSON request to OrderActions.ChangeOrderState with code 2.
 */
package com.alveno.cs.adapter;

import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.OrderActions;

import org.json.JSONObject;

/**
 * 订单相关的点击
 */
class ConfirmOrderCallback implements CommonUtils.ClickCallback {
	final int a;
	final JSONObject b;
	final OrderListAdapter2 c;

	ConfirmOrderCallback(OrderListAdapter2 adapter,
			JSONObject jsonobject) {
		c = adapter;
		a = 2;
		b = jsonobject;
	}

	public final void onClick() {
		// The constructor always sets a to 2, so this switch always takes its only case.
		switch (a) {
		case 2:
			MobclickAgent.onEvent(c.context, "GoSureOrder");
			OrderActions.ChangeOrderState(c.activity, b,
					2, true);
			break;
		}

	}
}
