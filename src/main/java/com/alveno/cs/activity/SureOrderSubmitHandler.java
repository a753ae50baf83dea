/*
 * Handles the submit-order reply for SureOrderActivity and chooses the next screen from the
 * business code and salesmanMode. Code 1 outside salesman mode opens QuickPaymentActivity with the
 * amount, the combined pay number and the digit list. Codes 2 and 3, or code 1 in salesman mode,
 * open SureOrderSuccessActivity. Any other code shows the server message, or a generic error, as a
 * toast. Both navigation paths set the app to reload cart data and then finish this activity.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单
 *
 */
final class SureOrderSubmitHandler extends AsyncHttpResponseHandler {
    final SureOrderActivity activity;

    SureOrderSubmitHandler(SureOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        try {
            // The response body is decoded to a String separately for each parser call.
            int j = ResponseParser.getBusinessCode(new String(responseBody));
            String s1 = ResponseParser.getRequsetMsg(new String(responseBody));
            // The content and the JSON object are built only for code 1, so the null values are
            // never read for other codes.
            String s = j == 1 ? ResponseParser.getContentBySuccess(new String(responseBody)) : null;
            JSONObject jsonobject = j == 1 ? NBSJSONObjectInstrumentation.init(s) : null;
            if(j == 1 && !activity.salesmanMode) {
                MyApplication.getInstance().setShouldLoadCarData(true);
                String s2 = jsonobject.optString("OrderMoney");
                String s4 = jsonobject.optString("CombinePayNumber");
                String s3 = jsonobject.optString("response");
                // Removes every character except digits and commas, then trims. For example,
                // "order 12, 34 ok" becomes "12,34".
                String s5 = Pattern.compile("[^0-9,]").matcher(s3).replaceAll("").trim();
                CommonUtils.hideDialogForLoading();
                Intent intent = new Intent(activity, QuickPaymentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("OrderMoney", s2);
                bundle.putString("CombinePayNumber", s4);
                bundle.putString("response", s5);
                bundle.putBoolean("fromSureOrder", true);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                activity.finish();
            } else if(j == 2 || j == 3 || j == 1 && activity.salesmanMode) {
                CommonUtils.hideDialogForLoading();
                MyApplication.getInstance().setShouldLoadCarData(true);
                Intent intent1 = new Intent(activity, SureOrderSuccessActivity.class);
                // Only the salesman case adds extras. Its keys are orderMoney and orderNumber,
                // unlike the capitalised keys sent to QuickPaymentActivity.
                if(j == 1 && activity.salesmanMode) {
                    String s9 = jsonobject.optString("OrderMoney");
                    String s10 = jsonobject.optString("CombinePayNumber");
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("orderMoney", s9);
                    bundle1.putString("orderNumber", s10);
                    intent1.putExtras(bundle1);
                }
                activity.startActivity(intent1);
                activity.finish();
            } else
            if(!TextUtils.isEmpty(s1)) {
                activity.displayToast(s1);
            } else {
                activity.displayToast(activity.getResources().getString(R.string.error));
            }
        } catch(JSONException jsonexception) {
            jsonexception.printStackTrace();
        } finally {
            // The finally block hides the loading dialog again on every path, including the toast
            // and exception paths.
            CommonUtils.hideDialogForLoading();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        CommonUtils.process400Error2(activity, statusCode);
    }
}
