/*
 * Dialog callback that confirms receipt of an order. On click it logs an analytics event,
 * registers the activity as the state-change listener, and asks OrderActions to move the order to
 * state 2.
 */
package com.alveno.cs.activity;

import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.util.CommonUtils.ClickCallback;
import com.alveno.cs.util.OrderActions;

import org.json.JSONObject;

final class ConfirmOrderClickAction implements ClickCallback{
    final OrderDetailActivity orderDetailActivity;
    final int actionType;
    final JSONObject orderObject;

    ConfirmOrderClickAction(OrderDetailActivity orderDetailActivity, JSONObject orderObject)
    {
      // actionType is fixed at 2, so onClick always takes the confirm branch.
      this.actionType = 2;
      this.orderDetailActivity = orderDetailActivity;
      this.orderObject = orderObject;
    }

    @Override
	public void onClick() {
      switch (this.actionType)
      {
      case 2:
        MobclickAgent.onEvent(this.orderDetailActivity, "GoSureOrder");
        // The activity is registered as listener before the state change request is sent.
        OrderActions.setOnChangeStateListener(this.orderDetailActivity);
        OrderActions.ChangeOrderState(this.orderDetailActivity, this.orderObject, 2, true);
        break;
      }
    }
  }
