/*
 * Loads the message list reply into the message screen. The content's resultList is parsed with
 * fastjson into MessageContent items and passed to setDatas unless the business code is 500, in
 * which case nothing is set. Any exception shows the no-data layout, as does a transport failure.
 * The loading dialog is hidden after the success path.
 */
package com.alveno.cs.activity;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.entity.message.MessageContent;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息页面的请求类
 */
final class MessageResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {


    final MessageActivity activity;


    MessageResponseHandler(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(ResponseParser.getContentBySuccess(result));
            // optJSONArray gives null when resultList is missing or not an array; the toString
            // call then throws, and the catch shows the no-data layout. The content is parsed
            // before the code is checked, so a bad body leads there even for code 500.
            JSONArray jsonArray = jsonObject.optJSONArray("resultList");
            int businesscCodeEnd = ResponseParser.getBusinessCode(result);
            if (businesscCodeEnd != 500) {
                List<MessageContent> messageList = JSON.parseArray(!(jsonArray instanceof JSONArray) ? jsonArray.toString()
                        : NBSJSONArrayInstrumentation.toString((JSONArray) jsonArray), MessageContent.class);
                activity.setDatas(messageList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.setNoDataLayout();
        } finally {
            CommonUtils.hideDialogForLoading();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        activity.setNoDataLayout();
        CommonUtils.process400Error2(activity, statusCode);
    }
}
