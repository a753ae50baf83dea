package com.alveno.cs.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.entity.BankCardInfo;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷支付界面，查询银行卡列表的回调函数。
 */
final class BankCardListCallback extends AsyncHttpResponseHandler {
	final QuickPaymentActivity quickPaymentActivity;

	BankCardListCallback(QuickPaymentActivity quickPaymentActivity) {
		this.quickPaymentActivity = quickPaymentActivity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String json = new String(responseBody);
		try {
			int resultCode = ResponseParser.getBusinessCode(json);
			String msg = ResponseParser.getRequsetMsg(json);
			// Code 1 sets isFromBankList before parsing, and an empty list sets it back to false.
			// Code 2 means no card. Other codes show msg only when it is non-empty.
			if (resultCode == 1) {
				quickPaymentActivity.isFromBankList = true;
				String jsonData = ResponseParser.getContentBySuccess(json);
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonData);
			    org.json.JSONArray result = jsonObject.getJSONArray("result");
				// The result array is turned back into text and parsed into BankCardInfo objects.
				List<BankCardInfo> dataList = JSON.parseArray(!(result instanceof JSONArray) ? result.toString() : NBSJSONArrayInstrumentation.toString((JSONArray) result), BankCardInfo.class);

				if (!dataList.isEmpty()) {
					// New cards are appended to bankCards. The list is not cleared here.
					quickPaymentActivity.bankCards.addAll(dataList);
					quickPaymentActivity.bankCardAdapter
							.notifyDataSetChanged();
				} else {
					quickPaymentActivity.isFromBankList = false;
				}
			} else if (resultCode == 2) {
				// 无银行卡
				quickPaymentActivity.isFromBankList = false;
			} else {
				if (!TextUtils.isEmpty(msg)) {
					ToastUtils.showToast(quickPaymentActivity, msg, Toast.LENGTH_LONG);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
		} finally {
			// The finally block runs on every outcome of onSuccess, including error codes and
			// JSONException. So the loading dialog always closes and showBankList always
			// runs.
			CommonUtils.hideDialogForLoading();
			quickPaymentActivity.showBankList();
		}

	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		// On failure only the status code is handled. showBankList is not called on this
		// path.
		CommonUtils
				.process400Error2(quickPaymentActivity, statusCode);
	}

}
