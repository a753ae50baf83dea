/*
 * Fills BankActivity's bank list from a server reply and reports request failures. On success it
 * reads the ResultData array from the parsed content, replaces bankList with the parsed BankBean
 * items and has the adapter redraw. On failure it sets another empty-layout error type and either
 * sends the user back to login or shows a busy toast.
 */
package com.alveno.cs.personal.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.MyApplication;
import com.alveno.cs.AppConstants;
import com.alveno.cs.activity.LoginActivity;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.personal.bean.BankBean;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BankListResponseHandler extends AsyncHttpResponseHandler {
	final BankActivity activity;

	BankListResponseHandler(BankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Error type 3 is set before parsing, so the empty layout changes even when the JSON below
		// fails to parse.
		activity.emptyLayout.setErrorType(3);
		String str = new String(responseBody);
		try {
			JSONObject object = new JSONObject(ResponseParser.getContentBySuccess(str));
			JSONArray array = object.getJSONArray("ResultData");
			List<BankBean> banks = JSON.parseArray(array.toString(), BankBean.class);
			// Clearing before adding replaces the list rather than appending to it; a parse error
			// thrown above leaves the old list untouched.
			activity.bankList.clear();
			activity.bankList.addAll(banks);
			activity.bankAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		new StringBuilder("bankActivity = ").append(statusCode).append("------").append(error.toString());
		activity.emptyLayout.setErrorType(1);
		// A client-error status is treated as the account being signed in on another phone: the
		// login screen opens, MainActivity is finished through the application, and this screen
		// closes without the busy toast.
		if (statusCode == AppConstants.request_clienterror) {
			ToastUtils.showToast(activity, "您的账户已在其他手机登录！");
			Intent intent = new Intent();
			intent.setClass(activity, LoginActivity.class);
			activity.startActivity(intent);
			((MyApplication) activity.getApplication()).finishActivity("com.alveno.cs.activity.MainActivity");
			activity.finish();
			return;
		}

		ToastUtils.showToast(activity, "服务器繁忙...");
	}
}
