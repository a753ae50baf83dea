/*
 * Handles the order detail reply for MyOrderInfoActivity, with the business code choosing the
 * outcome. Code 500 stops without parsing, and 1 shows the parsed OrderDetail. Code -1 opens a
 * one-button dialog whose OrderNotFoundDialogListener finishes the activity, and any other code
 * shows the server message in a toast. The finally block hides the loading dialog in every case.
 */
package com.alveno.cs.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.entity.OrderDetail;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderInfoResponseHandler extends AsyncHttpResponseHandler {
    OrderInfoResponseHandler(MyOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        String s = new String(responseBody);
        try {
            new StringBuilder("json---->").append(s.toString());
            String requsetMsg = ResponseParser.getRequsetMsg(s);
            String contentBySuccess = ResponseParser.getContentBySuccess(s);
            // The business code is read from the outer envelope of the reply, not from the content
            // part.
            int j = ResponseParser.getBusinessCode(s);
            // A reply without data (-1, no such order) still reaches the code checks below.
            JSONObject object = TextUtils.isEmpty(contentBySuccess) ? new JSONObject()
                    : NBSJSONObjectInstrumentation.init(contentBySuccess);
            // Returns before activity.order is touched; the finally block still hides the loading
            // dialog.
            if (j == 500) {
                return;
            }
            // activity.order is replaced for every code except 500, including -1, where the
            // content may be empty and the object then has no fields set.
            activity.order = JSON.parseObject(NBSJSONObjectInstrumentation.toString(object), OrderDetail.class);
            if (j == 1) {
                MyOrderInfoActivity.showOrderInfo(activity, activity.order);
            } else if (j == -1) {
                CommonUtils.showDialogOneBtn(activity, "\u5F88\u62B1\u6B49\uFF0C\u60A8\u6CA1\u6709\u6B64\u8BA2\u5355\uFF0C\u8BF7\u91CD\u65B0\u626B\u63CF", "", new OrderNotFoundDialogListener(this), false);
            } else {
                VdsAgent.showToast(Toast.makeText(activity, requsetMsg, Toast.LENGTH_SHORT));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // An org.json error ends the handler here, while a fastjson error is only logged; both
            // still run the finally block.
            return;
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        } finally {
            CommonUtils.hideDialogForLoading();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        CommonUtils.process400Error2(activity, statusCode);
    }

    final MyOrderInfoActivity activity;
}
