/*
 * Handles the order-result status reply for SureOrderSuccessActivity and decides which pay and
 * order-detail buttons are visible. A business code other than 1 shows the server message as a
 * toast. Code 1 reads the content's "result" number to choose the button visibility. HTTP failures
 * are passed to CommonUtils.process400Error2.
 */
package com.alveno.cs.activity;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderResultStatusHandler extends AsyncHttpResponseHandler {
    final SureOrderSuccessActivity activity;

    OrderResultStatusHandler(SureOrderSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        String s = new String(responseBody);
        String s2;
        try
        {
            // The content is extracted before the business code is checked. A JSONException from
            // here or from parsing only prints a stack trace and leaves the buttons unchanged.
            s2 = ResponseParser.getContentBySuccess(s);
            if(ResponseParser.getBusinessCode(s) != 1)
            {
                String s3 = ResponseParser.getRequsetMsg(s);
                activity.displayToast(s3);
            } else
            {
                JSONObject jsonobject = NBSJSONObjectInstrumentation.init(s2);
                // "result" decides which of the WeChat, Alipay and order-detail buttons are shown
                switch(jsonobject.optInt("result")) {
                    // optInt returns 0 when "result" is absent, so a missing key falls into case
                    // 0. Any number other than 0 to 3 changes nothing.
                    default:
                        break;
                    // Cases 0 and 1 only make buttons visible and hide none, so a button's earlier
                    // visibility is kept. Cases 2 and 3 set all three buttons.
                    case 0:
                        activity.alipayButton.setVisibility(View.VISIBLE);
                        activity.orderDetailButton.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        activity.wechatPayButton.setVisibility(View.VISIBLE);
                        activity.orderDetailButton.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        activity.alipayButton.setVisibility(View.VISIBLE);
                        activity.wechatPayButton.setVisibility(View.VISIBLE);
                        activity.orderDetailButton.setVisibility(View.GONE);
                        break;
                    case 3:
                        activity.alipayButton.setVisibility(View.GONE);
                        activity.wechatPayButton.setVisibility(View.GONE);
                        activity.orderDetailButton.setVisibility(View.VISIBLE);
                        break;
                }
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
