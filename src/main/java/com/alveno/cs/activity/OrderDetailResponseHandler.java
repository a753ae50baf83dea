/*
 * Handles the main order detail reply for the order detail screen. Both callbacks first end the
 * pull-to-refresh. Success then hides the no-network view and the loading dialog and branches on
 * the business code: 1 parses a list of OrderDetailMain and shows it, and -1 shows a one-button
 * dialog that closes the screen. Code 500 does nothing, and any other code toasts the server
 * message.
 */
package com.alveno.cs.activity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.entity.OrderDetailMain;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;

final class OrderDetailResponseHandler extends AsyncHttpResponseHandler {
	final OrderDetailActivity orderDetailActivity;

	OrderDetailResponseHandler(OrderDetailActivity orderDetailActivity) {
		this.orderDetailActivity = orderDetailActivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		this.orderDetailActivity.refreshList.onRefreshComplete();
		this.orderDetailActivity.noInternetView.setVisibility(View.GONE);
		// The refresh indicator and the loading state are cleared before parsing, so they end even
		// if the body turns out to be bad.
		CommonUtils.hideDialogForLoading();

		String json = new String(responseBody);
		try {
			new StringBuilder("json---->").append(json.toString());
			String msg = ResponseParser.getRequsetMsg(json);
			int code = ResponseParser.getBusinessCode(json);
			// Parsing the whole body once here makes invalid JSON throw, so the catch below
			// handles it.
			NBSJSONObjectInstrumentation.init(json);
			switch (code) {
			case 1:
				String data = ResponseParser.getContentBySuccess(json);
				// The parsed list is stored on the activity as mainOrders, replacing any earlier
				// list, and that same list is then passed to showMainOrderDetail.
				orderDetailActivity.mainOrders = (ArrayList<OrderDetailMain>) JSON
						.parseArray(data, OrderDetailMain.class);
				new StringBuilder("bean---->").append(orderDetailActivity.mainOrders.toString());

				OrderDetailActivity.showMainOrderDetail(orderDetailActivity,
						this.orderDetailActivity.mainOrders);
				break;
			case -1:
				// 订单为空
				CommonUtils.showDialogOneBtn(orderDetailActivity,
						"很抱歉，您没有此订单，请重新扫描", "", new OrderDetailDialogCallback(this),
						false);
				break;
			// Code 500 is ignored: no dialog and no toast.
			case 500:
				break;
			default:
				Toast toast = Toast.makeText(orderDetailActivity, msg, Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast((Toast) toast);
				}
				break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
		} finally {
			// The finally block repeats the hide on every exit from the try, including after a
			// caught parse error.
			CommonUtils.hideDialogForLoading();
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		this.orderDetailActivity.refreshList.onRefreshComplete();
		// On failure the no-network view is shown, the reverse of what onSuccess does.
		this.orderDetailActivity.noInternetView.setVisibility(View.VISIBLE);
		CommonUtils.process400Error2(orderDetailActivity, statusCode);
	}
}
