/*
 * Handles the cart checkout validation response. Business code 1 lets checkout proceed: the
 * selected goods' IDs are joined and passed to SureOrderActivity. Code 0 shows the server message
 * as a toast. Any code above 1 parses a JavaValidateCartInfo of shop and goods IDs and hands them
 * to CarFragment.deselectCantSettleGoods. On HTTP failure it shows either a logged-in-elsewhere
 * warning or a generic error toast.
 */
package com.alveno.cs.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.activity.SureOrderActivity;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.entity.CartGoodsInfo;
import com.alveno.cs.entity.JavaValidateCartInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车去结算 请求处理.
 */
final class CarSettlementResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final CarFragment fragment;
	
	CarSettlementResponseHandler(CarFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		final String jsonStr = new String(responseBody);
		
		// The dialog is hidden before parsing, so a parse exception cannot leave it open.
		CommonUtils.hideDialogForLoading();
		new StringBuilder("去结算-json--》").append(jsonStr.toString());
		try {

			int businessCode = ResponseParser.getBusinessCode(jsonStr);
			String requsetMsg = ResponseParser.getRequsetMsg(jsonStr);
			// All three fields are read up front, but content is used only in the code above 1
			// branch.
			String content = ResponseParser.getContentBySuccess(jsonStr);
			
			if (businessCode == 1) {
				StringBuilder selectGoodsIDs = new StringBuilder();
				// Builds a comma-terminated list; for example, selected IDs 12 and 40 give
				// "12,40,".
				for (int i = 0; i < fragment.selectedGoods.size(); i++) {
					selectGoodsIDs.append((((CartGoodsInfo) fragment.selectedGoods.get(i)).GoodsID + ","));
				}				

				Intent intent = new Intent(MyApplication.getInstance(), SureOrderActivity.class);
				intent.putExtra("Source", 0);
				// The extra named "json" carries the comma-joined ID string built above, not JSON
				// text.
				intent.putExtra("json",selectGoodsIDs.toString());
				// isMercenary is passed as a boolean that is true only when it equals 1.
				intent.putExtra("isYjGoods", fragment.isMercenary == 1);
				// startActivity is skipped when the fragment no longer has an activity.
				if (fragment.getActivity() != null) {
					fragment.getActivity().startActivity(intent);
				}
				// 去结算!!
			} else if (businessCode == 0){
				ToastUtils.showToast(fragment.getActivity(), requsetMsg,Toast.LENGTH_SHORT);				
			} else if (businessCode > 1) {
				JSONObject o1 = NBSJSONObjectInstrumentation.init(content);
				
				List<String> shopIDList = new ArrayList<String>();
				
				final List<String> goodsIDList = new ArrayList<String>();
				
				JavaValidateCartInfo javaValidateCartInfo = JSON.parseObject(NBSJSONObjectInstrumentation.toString(o1), JavaValidateCartInfo.class);

				// Both shop lists are merged into shopIDList, so the receiving method gets them
				// without telling them apart.
				if (!javaValidateCartInfo.dispatchShopList.isEmpty()) {
					shopIDList.addAll(javaValidateCartInfo.dispatchShopList);
				}
				if (!javaValidateCartInfo.minMoneyShopList.isEmpty()) {
					shopIDList.addAll(javaValidateCartInfo.minMoneyShopList);
				}
				if (!javaValidateCartInfo.goodsIDList.isEmpty()) {
					goodsIDList.addAll(javaValidateCartInfo.goodsIDList);
				}
				// Static helper that takes the fragment explicitly, along with the goods IDs and
				// shop IDs.
				CarFragment.deselectCantSettleGoods(fragment, goodsIDList, shopIDList);
			}
		} catch (JSONException e) {
			new StringBuilder("e = ").append(e.toString());
			e.printStackTrace();
		} catch (com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable throwable) {
	
		CommonUtils.hideDialogForLoading();
		new StringBuilder("exception-->").append(throwable.toString());

		// request_clienterror is treated as a login on another phone and also posts message 1 to
		// the fragment's handler.
		if (statusCode == AppConstants.request_clienterror) {
			// 别处登录回调
			if (fragment != null && fragment.isAdded()) {
				Toast toast = Toast.makeText(fragment.getActivity(), "您的账户已在其他手机登录！", Toast.LENGTH_LONG);
				VdsAgent.showToast(toast);
			}
			fragment.handler.sendEmptyMessageDelayed(1, 100);
		} else if (fragment != null && fragment.isAdded()) {
			Toast toast = Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.error), Toast.LENGTH_LONG);
			VdsAgent.showToast(toast);
		}
	}
}
