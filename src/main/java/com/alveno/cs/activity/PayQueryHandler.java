/*
 * Handles a payment-query reply for SureOrderSuccessActivity. On business code 1 it reads the
 * content's "result" string and passes it, with the index given at construction, to
 * showWeChatDialog. Any other code shows the server message as a toast, and HTTP failures go to
 * process400Error2.
 */
package com.alveno.cs.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class PayQueryHandler extends AsyncHttpResponseHandler {
    final SureOrderSuccessActivity activity;
    final int index;

    PayQueryHandler(SureOrderSuccessActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        // The loading dialog is hidden before parsing, so it closes even when parsing throws.
        CommonUtils.hideDialogForLoading();
        String s = new String(responseBody);
        try
        {
            int j = ResponseParser.getBusinessCode(s);
            // The message is read for every reply but is shown only when the code is not 1.
            String s1 = ResponseParser.getRequsetMsg(s);
            if(j == 1) {
                JSONObject jsonobject = NBSJSONObjectInstrumentation.init(ResponseParser.getContentBySuccess(s));
                String s3 = jsonobject.optString("result");
                activity.showWeChatDialog(s3, index);
            } else {
                ToastUtils.showToast(activity,s1);
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        CommonUtils.process400Error2(activity, statusCode);
    }
}
