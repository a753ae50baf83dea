/*
 * Handles the server check that comes before a card change. It passes activity.bankCard, the card
 * stored by CardInfoCallback, as the "bean" extra, so the card reply must arrive first for the
 * extra to hold a card. The loading dialog is hidden on every path, including parse errors and
 * transport failures.
 */
package com.alveno.cs.personal.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.util.CommonUtils;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Code 1 opens the change-card screen with the current card (request 3111); any other code shows
 * the server message.
 */
final class ChangeCardCallback extends AsyncHttpResponseHandler {
	final MyWithDrawCardActivity activity;

	ChangeCardCallback(MyWithDrawCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// new String(byte[]) decodes with the platform default charset.
		String json = new String(responseBody);
		try {
			int code = ResponseParser.getBusinessCode(json);
			if (code == 1) {
				Intent intent = new Intent(activity, BankCardChangeActivity.class);
				intent.putExtra("bean", activity.bankCard);
				activity.startActivityForResult(intent, 3111);
			} else {
				// An empty or missing message shows nothing, so a non-1 code can end with no
				// visible feedback.
				String msg = ResponseParser.getRequsetMsg(json);
				if (!TextUtils.isEmpty(msg)) {
					ToastUtils.showToast(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// In finally so the dialog also closes when parsing throws JSONException.
			CommonUtils.hideDialogForLoading();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		CommonUtils.hideDialogForLoading();
		CommonUtils.process400Error2(activity, statusCode);
	}
}
