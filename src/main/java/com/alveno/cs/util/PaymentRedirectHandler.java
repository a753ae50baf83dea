/*
 * Handles a reply that leads straight to payment. On business code 1 it marks personal data for
 * reloading and opens QuickPaymentActivity with the order money, combine pay number and response
 * fields, finishing the current activity when asked. Unlike operation 3 in
 * ChangeOrderStateHandler, it sends no broadcast and notifies no listener. A failed code shows the
 * server message only when that message is non-empty. The loading dialog is hidden in every case.
 */
package com.alveno.cs.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.MyApplication;
import com.alveno.cs.activity.QuickPaymentActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class PaymentRedirectHandler extends AsyncHttpResponseHandler {
    final Activity activity;
    final boolean finishAfter;

    PaymentRedirectHandler(Activity activity, boolean finishAfter) {
        this.activity = activity;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        String json = new String(bytes);
        new StringBuilder("订单变化-->json").append(json.toString());
        try {
            int businessCode = ResponseParser.getBusinessCode(json);
            String content = ResponseParser.getContentBySuccess(json);
            String requsetMsg = ResponseParser.getRequsetMsg(json);
            if (businessCode == 1) {
                // Content that is not a JSON object throws here, before anything is flagged or
                // started.
                JSONObject object = new JSONObject(content);
                MyApplication.getInstance().setShouldLoadPerson(true);
                // optString gives an empty string for a missing key, so each extra is always
                // present, though it may be empty.
                String orderNum = object.optString("OrderMoney");
                String combinePayNumber = object.optString("CombinePayNumber");
                String isWeipay = object.optString("response");
                Intent paintent = new Intent(activity, QuickPaymentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("OrderMoney", orderNum);
                bundle.putString("CombinePayNumber", combinePayNumber);
                bundle.putString("response", isWeipay);
                paintent.putExtras(bundle);
                activity.startActivity(paintent);
                if (finishAfter) {
                    // Runs after startActivity, so the payment screen is launched before this one
                    // closes.
                    activity.finish();
                }
            } else if (!TextUtils.isEmpty(requsetMsg)) {
                Toast.makeText(activity.getApplicationContext(), requsetMsg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            CommonUtils.hideDialogForLoading();
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        CommonUtils.process400Error2(activity, statusCode);
    }
}
