/*
 * Buy-button handler for one daily goods row. Unless isFastClick rejects the tap, it shows a
 * non-cancelable loading dialog. It then builds a cartReqs array holding one entry of goods id,
 * supermarket id and count 1. Finally it posts that array to the add-to-cart URL with an
 * AddCartResponseHandler, which hides the dialog once the request succeeds.
 */
package com.alveno.cs.homefragment.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.homefragment.bean.DailyGoods;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DailyBuyClickListener implements View.OnClickListener {
	final DailyGoodsAdapter adapter;
	
	final DailyGoods item;
	
	DailyBuyClickListener(DailyGoodsAdapter adapter,DailyGoods item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	@Instrumented
	public final void onClick(View v) {
		// The tracking hooks run before the fast-click check, so rejected repeat taps are still
		// tracked.
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		
		if (!CommonUtils.isFastClick()) {
			CommonUtils.showDialogForLoading(adapter.context, "请稍等...",false);
			String url = AppConstants.addToCartUrl;
			JSONObject param = new JSONObject();
			try {
				JSONObject json = new JSONObject();
				json.put("goods_id", item.goodsId);
				json.put("sm_id", adapter.supermarketId);
				json.put("goods_count", 1);

				JSONArray array = new JSONArray();
				array.put(json);

				param.put("cartReqs", array);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpUtils.post(adapter.context, url, param, new AddCartResponseHandler(adapter));
		}
	}
}
