/*
 * Handles the server's reply to the request from RetypePasswordActivity. Business code 1 opens
 * ModifySuccessActivity with the user name and closes the current screen. A JSON parse error or an
 * HTTP failure shows the generic error string instead.
 */
package com.alveno.cs.activity;

import android.content.Intent;

import com.alveno.cs.R;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;

final class RetypePasswordHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final RetypePasswordActivity activity;

    RetypePasswordHandler(RetypePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The loading dialog is dismissed before parsing, so it closes whatever the outcome.
        CommonUtils.hideDialogForLoading();
        // The body is decoded with the platform's default charset.
        String result = new String(responseBody);
        try {
            int code = ResponseParser.getBusinessCode(result);
            // The return value is ignored, but any JSONException thrown here still reaches the
            // catch below.
            ResponseParser.getContentBySuccess(result, true);
            // Codes other than 1 produce no navigation and no toast from this handler.
            if (code == 1) {
                Intent intent = new Intent(activity, ModifySuccessActivity.class);
                intent.putExtra("userName", activity.userName);
                activity.startActivity(intent);
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.displayToast(activity.getResources().getString(R.string.error));
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        CommonUtils.hideDialogForLoading();
        activity.displayToast(activity.getResources().getString(R.string.error));
    }
}
