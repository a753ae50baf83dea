/*
 * Handles the bank card lookup reply on the quick payment screen. With business code 1 the card is
 * not yet bound: its bank code, type, icon, last four digits and validity year are stored on the
 * activity, and the card info step is shown. With code 4 the card is already bound: the bind id
 * and phone are stored, and a payment request starts at once. Any other code shows the server
 * message as a long toast.
 */
package com.alveno.cs.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class BankCardInfoResponseHandler extends AsyncHttpResponseHandler {
	final QuickPaymentActivity quickPaymentActivity;

	BankCardInfoResponseHandler(QuickPaymentActivity quickPaymentActivity) {
		this.quickPaymentActivity = quickPaymentActivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String json = new String(responseBody);
		try {
			int code = ResponseParser.getBusinessCode(json);
			// Code 4 keeps the loading dialog up because requestPayment follows straight away.
			// Every other code ends the loading here.
			if (code != 4) {
				CommonUtils.hideDialogForLoading();
			}
			String msg = ResponseParser.getRequsetMsg(json);
			// Only codes 1 and 4 carry a data body. For other codes jsBody stays null and no
			// branch below reads it.
			String dataString = (code == 1 || code == 4) ? ResponseParser.getContentBySuccess(json) : null;
			JSONObject jsBody = dataString != null ? NBSJSONObjectInstrumentation.init(dataString) : null;
			if (code == 1) {

				this.quickPaymentActivity.bankCode = jsBody.optString("bankcode");
				this.quickPaymentActivity.pendingBankType = jsBody.optInt("cardtype");
				this.quickPaymentActivity.bankImageUrl = jsBody.optString("bank_icon");
				// The card's display name is its last four characters. For example, a card number
				// ending in 1234 becomes "1234".
				this.quickPaymentActivity.bankCardName = this.quickPaymentActivity.cardNumber
						.substring(
								this.quickPaymentActivity.cardNumber.length() - 4,
								this.quickPaymentActivity.cardNumber.length());
				this.quickPaymentActivity.validityYear = jsBody.optInt("this_now_year");
				// Card type 0 clears isCreditCard and hides the CVV2 row, and type 1 sets it and
				// shows the row. Any other value leaves both as they were.
				switch (this.quickPaymentActivity.pendingBankType) {
				case 0:
					this.quickPaymentActivity.isCreditCard = false;
					if (this.quickPaymentActivity.cvv2Layout.getVisibility() != View.GONE) {
						this.quickPaymentActivity.cvv2Layout.setVisibility(View.GONE);
					}
					break;
				case 1:
					this.quickPaymentActivity.isCreditCard = true;
					if (this.quickPaymentActivity.cvv2Layout.getVisibility() != View.VISIBLE) {
						this.quickPaymentActivity.cvv2Layout.setVisibility(View.VISIBLE);
					}
					break;
				}
				// returnToStep1 is true only for an already-bound card (code 4). Both other paths
				// reset it to false.
				this.quickPaymentActivity.returnToStep1 = false;
				this.quickPaymentActivity.showCardInfoStep();
				return;
			}
			if (code == 4) {

				this.quickPaymentActivity.bindId = jsBody.optInt("BindId");
				this.quickPaymentActivity.bindPhone = jsBody.optString("PhoneNunm");
				this.quickPaymentActivity.returnToStep1 = true;
				// The phone field is filled in formatted form only when the server returned a
				// non-empty number.
				if (!TextUtils.isEmpty(this.quickPaymentActivity.bindPhone)) {
					this.quickPaymentActivity.bindPhoneNumberEdit.setText(CommonUtils.formatPhoneNumber(this.quickPaymentActivity.bindPhone));
				}
				// payState is set before requestPayment is called, so that call runs with the
				// bound-card state in place.
				this.quickPaymentActivity.payState = 1;
				this.quickPaymentActivity.requestPayment();
				return;
			}
			this.quickPaymentActivity.returnToStep1 = false;
			ToastUtils.showToast(this.quickPaymentActivity, msg, Toast.LENGTH_LONG);
		} catch (JSONException e) {
			e.printStackTrace();
			// A parse failure can occur before the code check above, so the loading dialog is
			// hidden here as well.
			CommonUtils.hideDialogForLoading();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// HTTP failures are passed to the shared status-code handler together with the activity.
		CommonUtils.process400Error2(this.quickPaymentActivity, statusCode);
	}
}
