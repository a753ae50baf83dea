/*
 * Handles the reply to a quick payment submission. The server message is toasted for every
 * business code. On code 1 it flags the application to reload car data, picks a success screen
 * from payType and isEnoughMoney, adds quickpay true to the extras, starts that screen and
 * finishes the payment screen. The loading dialog is hidden in finally on every path.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.MyApplication;
import com.alveno.cs.personal.activity.PreStoreSucActivity;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import org.apache.http.Header;

/**
 * 快捷支付界面，提交支付的回调函数
 */

final class PaymentResultCallback extends AsyncHttpResponseHandler {
	final QuickPaymentActivity quickPaymentActivity;

	PaymentResultCallback(QuickPaymentActivity quickPaymentActivity) {
		this.quickPaymentActivity = quickPaymentActivity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String json = new String(responseBody);
		try {
			int resultCode = ResponseParser.getBusinessCode(json);
			String msg = ResponseParser.getRequsetMsg(json).trim();
			// The toast comes before the code check, so both success and failure display the
			// server text.
			ToastUtils.showToast(quickPaymentActivity, msg, Toast.LENGTH_LONG);
			if (resultCode == 1) {
				// The flag is set before the intent is built, so it is raised even if starting the
				// next screen throws.
				MyApplication.getInstance().setShouldLoadCarData(true);
				// This default intent is kept when payType is neither 0 nor 1.
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// With payType 1, isEnoughMoney picks PreStoreSucActivity; otherwise
				// SubmitSuccessActivity is used with isPreStore true. With payType 0,
				// SureOrderSuccessActivity is used.
				if (quickPaymentActivity.payType == 1) {
					if (quickPaymentActivity.isEnoughMoney) {
						intent = new Intent(quickPaymentActivity,
										PreStoreSucActivity.class);
					} else {
						bundle.putBoolean("isPreStore", true);
						intent = new Intent(quickPaymentActivity, SubmitSuccessActivity.class);
					}

				} else if (quickPaymentActivity.payType == 0) {
						intent = new Intent(quickPaymentActivity,
										SureOrderSuccessActivity.class);
				}

				// This is added after the branch, so every target screen gets quickpay true, and
				// the prestore case also gets isPreStore.
				bundle.putBoolean("quickpay", true);
				intent.putExtras(bundle);

				new StringBuilder("bundle-快捷支付-->").append(bundle.toString());
				quickPaymentActivity.startActivity(intent);
				// Finishing after startActivity takes the payment screen off the back stack, so
				// pressing back does not return to it.
				quickPaymentActivity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after a success, a failure code or any exception thrown in the try.
			CommonUtils.hideDialogForLoading();
		}

	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		CommonUtils
				.process400Error2(quickPaymentActivity, statusCode);
	}

}
