/*
 * Handles the server reply to the add-to-cart post sent by DailyBuyClickListener. On success it
 * parses the body with ResponseParser. Business code 1 shows a toast on the adapter's context,
 * flags cart data for reload, stores the new goods count and broadcasts the change; any other code
 * shows the server message instead. Whatever happens during parsing, onSuccess ends by hiding the
 * loading dialog.
 */
package com.alveno.cs.homefragment.adapter;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class AddCartResponseHandler extends AsyncHttpResponseHandler {
	
	final DailyGoodsAdapter adapter;
	
	AddCartResponseHandler(DailyGoodsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String dataStr = new String(responseBody);
		try {
			String content = ResponseParser.getContentBySuccess(dataStr);
			String mag = ResponseParser.getRequsetMsg(dataStr);
			// The business code is turned into a string so it can be compared with "1"; only that
			// value counts as success.
			String code1 = ResponseParser.getBusinessCode(dataStr) + "";
			if (code1.equals("1")) {
				JSONObject json = NBSJSONObjectInstrumentation.init(content);
				json.optInt("inventory");
				ToastUtils.showToast(adapter.context, "成功加入到进货单");
				
				// 更新购物车数量
				MyApplication app = MyApplication.getInstance();
				app.setShouldLoadCarData(true);

				// If inventory is missing, getInt throws, so the count update and the broadcast
				// are skipped even though the toast has already shown.
				int count = json.getInt("inventory");

				int currentShopCarCount = app.getGoodsCount();
				// A count of zero or less, or one equal to the stored count, leaves the stored
				// value alone; for example, inventory 3 with a stored 3 changes nothing.
				if (count > 0 && count != currentShopCarCount)
					app.setGoodsCount(count);

				// 发送广播，购物车数量改变了
				Intent intent = new Intent();
				intent.setAction(AppConstants.shopCarNumBroadAction);
				adapter.context.sendBroadcast(intent);
			} else {
				ToastUtils.showToast(adapter.context, mag);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			new StringBuilder("catch e = ").append(e.toString());
		} finally {
			CommonUtils.hideDialogForLoading();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
		// The context is cast to BaseActivity, so the adapter must be built with such an activity
		// or this throws ClassCastException.
		CommonUtils.process400Error2((BaseActivity) adapter.context, statusCode);

	}
}
