/*
 * Handles the child order detail reply for the order detail screen. Both callbacks first end the
 * pull-to-refresh. Success then hides the no-network view and the loading dialog and branches on
 * the business code: 1 parses an OrderDetailChild and hands it to the activity, and -1 shows a
 * one-button dialog that closes the screen. Code 500 does nothing, and any other code toasts the
 * server message.
 */
package com.alveno.cs.activity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.entity.OrderDetailChild;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;

final class OrderDetailChildResponseHandler extends AsyncHttpResponseHandler {
	final OrderDetailActivity orderDetailActivity;

	OrderDetailChildResponseHandler(OrderDetailActivity orderDetailActivity) {
		this.orderDetailActivity = orderDetailActivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The refresh indicator and the loading state are cleared before parsing, so they end even
		// if the body turns out to be bad.
		this.orderDetailActivity.refreshList.onRefreshComplete();
		this.orderDetailActivity.noInternetView.setVisibility(View.GONE);
		CommonUtils.hideDialogForLoading();

		String json = new String(responseBody);
		try {
			new StringBuilder("json--child-->").append(json.toString());
			String msg = ResponseParser.getRequsetMsg(json);
			int code = ResponseParser.getBusinessCode(json);

			// Parsing the whole body once here makes invalid JSON throw, so the catch below
			// handles it.
			NBSJSONObjectInstrumentation.init(json);
			switch (code) {
			case 1:
				String data = ResponseParser.getContentBySuccess(json);
				// fastjson errors from this parse are caught by the second catch and only printed.
				OrderDetailChild bean = JSON.parseObject(data, OrderDetailChild.class);
				new StringBuilder("bean---->").append(bean.toString());

				OrderDetailActivity.showChildOrderDetail(orderDetailActivity, bean);
				break;
			case -1:
				// 订单为空
				CommonUtils.showDialogOneBtn(orderDetailActivity,
						"很抱歉，您没有此订单，请重新扫描", "", new OrderDetailChildDialogCallback(this),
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
			// Parse errors are only printed, because the refresh and loading state were already
			// cleared above.
			e.printStackTrace();
		} catch (com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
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
