/*
 * Handles the server reply to an add-to-cart request from the goods detail screen. On a business
 * code of 1 it flags the cart data for reload, plays the cart animation when showCarIcon is set,
 * updates the badge from the returned inventory count and sends the cart count broadcast. Any
 * other code shows the server message instead. The loading dialog is hidden in the finally block
 * on every success reply, while a transport failure only reaches the shared error handler.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.graphics.Color;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入进货单请求处理类
 *
 */
final class GoodsDetailAddCartHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final GoodsDetailActivity activity;

	GoodsDetailAddCartHandler(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String result = new String(responseBody);
		try {
			String content = ResponseParser.getContentBySuccess(result);
			String msg = ResponseParser.getRequsetMsg(result);
			// Appending the empty string turns the parsed code into text, so the check below
			// compares strings; a code of 1 becomes "1".
			String businessCode = ResponseParser.getBusinessCode(result) + "";
			if (businessCode.equals("1")) {
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(content);
				activity.displayToast("成功加入到进货单", 0);
				MyApplication myApplication = MyApplication.getInstance();
				// 需要重新加载购物车的数据
				myApplication.setShouldLoadCarData(true);
				// 接口返回值中的总商品数，用于显示购物车数字
				int stockCount = jsonObject.getInt("inventory");
				if (activity.showCarIcon) {
					//展示加入购物车动画
					activity.cartAnimIcon.startAnimation(activity.addCartAnim);
				}
				int goodsCount = myApplication.getGoodsCount();
				// The badge is rewritten only when the count is positive and differs from the
				// cached one; for example, an inventory of 3 with a cached 3 leaves it unchanged,
				// and 0 never updates it.
				if (stockCount > 0 && stockCount != goodsCount) {
					//显示购物车数字
					myApplication.setGoodsCount(stockCount);
					activity.cartBadge.setText(String.valueOf(stockCount));
					activity.cartBadge.setTextColor(Color.WHITE);
					activity.cartBadge.setBadgePosition(2);
					activity.cartBadge.setBadgeMargin(5); // 圆点边距
					activity.cartBadge.setTextSize(10.0f); // 字体大小
					activity.cartBadge.setBadgeBackgroundColor(Color.parseColor("#c7000b"));
					activity.cartBadge.show();
				}
				// The broadcast goes out on every successful add, even when the badge was left as
				// it was.
				final Intent intent = new Intent();
				intent.setAction(AppConstants.shopCarNumBroadAction);
				activity.context.sendBroadcast(intent);
			} else {
				activity.displayToast(msg, 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			new StringBuilder("catch e = ").append(e.toString());
		} finally {
			CommonUtils.hideDialogForLoading();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
		CommonUtils.process400Error2(activity, statusCode);
	}
}
