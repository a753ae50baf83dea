/*
 * Handles a request reply for FirstBindPhoneActivity. A failure passes its status to
 * CommonUtils.process400Error2, and a success toasts the server's message text.
 */
package com.alveno.cs.personal.activity;

import android.widget.Toast;

import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;

final class SendCodeResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FirstBindPhoneActivity activity;

    SendCodeResponseHandler(FirstBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        CommonUtils.process400Error2(activity, statusCode);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String response = new String(responseBody);
        try {
            String s = ResponseParser.getRequsetMsg(response);
            ResponseParser.getBusinessCode(response);
            // The toast is shown for every business code, so its text alone tells the user the
            // outcome.
            ToastUtils.showToast(activity, s, Toast.LENGTH_SHORT);
        }catch(JSONException e) {
            e.printStackTrace();
        }finally {
            // Runs in finally, so the loading dialog closes after success or a JSONException.
            CommonUtils.hideDialogForLoading();
        }
    }
}
