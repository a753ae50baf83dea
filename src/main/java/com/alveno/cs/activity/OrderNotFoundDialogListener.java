/*
 * Dialog callback that OrderInfoResponseHandler uses when an order is not found; clicking finishes
 * the MyOrderInfoActivity held by that handler.
 */
package com.alveno.cs.activity;

import com.alveno.cs.util.CommonUtils;

final class OrderNotFoundDialogListener implements CommonUtils.ClickCallback {
    OrderNotFoundDialogListener(OrderInfoResponseHandler orderinforesponsehandler) {
        responseHandler = orderinforesponsehandler;
    }

    @Override
    public final void onClick() {
        responseHandler.activity.finish();
    }

    final OrderInfoResponseHandler responseHandler;
}
