/*
 * Handles the response to receiving a red envelope. It hides the loading dialog and passes the
 * business code, message and amount to GetRedEnvelopeActivity.showReceiveResult, which decides
 * what the user sees.
 */
package com.alveno.cs.homefragment.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class RedEnvelopeResponseHandler extends AsyncHttpResponseHandler {
    final GetRedEnvelopeActivity activity;

    RedEnvelopeResponseHandler(GetRedEnvelopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        CommonUtils.hideDialogForLoading();
        String response = new String(body);
        try {
            // The code and message are read before the content, so showReceiveResult gets the
            // server's code for both success and refusal.
            int code = ResponseParser.getBusinessCode(response);
            String message = ResponseParser.getRequsetMsg(response);
            JSONObject json = NBSJSONObjectInstrumentation.init(ResponseParser.getContentBySuccess(response, false));
            // optString yields an empty string when "RpMoney" is missing, so a missing amount does
            // not throw.
            String amount = json.optString("RpMoney");
            activity.showReceiveResult(code, message, amount);
        } catch (JSONException e) {
            // After a JSONException, showReceiveResult is not called; a toast tells of the error.
            e.printStackTrace();
            ToastUtils.showToast(activity, "服务器繁忙...");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable e) {
        // HTTP failure is left entirely to the shared status handler; no result is shown.
        CommonUtils.process400Error2(activity, statusCode);
    }


}
