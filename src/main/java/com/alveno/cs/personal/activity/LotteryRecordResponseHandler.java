/*
 * Handles the reply to a lottery-record page request from LotteryRecordActivity. Both callbacks
 * stop the list and dismiss the loading dialog, and onFailure also rolls pageIndex back. onSuccess
 * accepts business codes 0 and 1 and extracts the page from content.data. It then replaces the
 * records for requestType 1 and appends them for other types, decides whether load-more stays
 * enabled, and notifies the adapter.
 */
package com.alveno.cs.personal.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.personal.bean.response.LotteryRecordResponse;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import org.apache.http.Header;

final class LotteryRecordResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final LotteryRecordActivity activity;
    /**
     * A value of 1 replaces the records with the received page; any other value appends it.
     */
    final int requestType;

    LotteryRecordResponseHandler(LotteryRecordActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        activity.loadingDialog.dissMiss();
        activity.listView.stop();
        // the page was not read, so the next load-more asks for it again
        if (activity.pageIndex > 1) {
            activity.pageIndex--;
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.listView.stop();
        String s = new String(responseBody);
        activity.loadingDialog.dissMiss();
        Logger.log((new StringBuilder()).append("---->").append(s).toString());
        try {
            int businessCode = ResponseParser.getBusinessCode(s);
            Logger.log((new StringBuilder()).append("---->").append(s).toString());
            // Any code other than 0 or 1 shows a fixed failure toast and leaves the records
            // unchanged; the adapter is still notified below.
            if(businessCode != 1 && businessCode != 0) {
                ToastUtils.showToast(activity, "\u83B7\u53D6\u6570\u636E\u5931\u8D25");
            } else {
                // A missing content object makes content.get throw, and the catch turns that into
                // the same failure toast.
                JSONObject content = JSONObject.parseObject(s).getJSONObject("content");
                Object data = content.get("data");
                String s1;
                // "data" may arrive either as a JSON string or as a nested object
                if(data instanceof String)
                    s1 = data.toString();
                else
                    s1 = data != null ? content.getJSONObject("data").toJSONString() : null;
                // response stays null when s1 is null or empty, for example when data is absent,
                // and that leads to the no-records toast.
                LotteryRecordResponse response = null;
                if(!TextUtils.isEmpty(s1))
                    response = JSONObject.parseObject(s1, LotteryRecordResponse.class);
                if(response != null && response.ResultData != null) {
                    if(requestType == 1) {
                        activity.records.clear();
                        activity.records.addAll(response.ResultData);
                    } else {
                        activity.records.addAll(response.ResultData);
                    }
                    // A short page ends paging: with PageSize 20, 20 rows keep load-more on and 19
                    // turn it off.
                    if(response.ResultData.size() < response.PageSize)
                        activity.listView.setPullLoadEnable(false);
                    else
                        activity.listView.setPullLoadEnable(true);
                } else {
                    // Reached on a null response or null ResultData; an empty ResultData list
                    // takes the branch above instead, which clears the records for requestType 1.
                    ToastUtils.showToast(activity, "\u6CA1\u6709\u8BB0\u5F55");
                }
            }
            // Notifying on every outcome keeps the list view in step with the records.
            activity.adapter.notifyDataSetChanged();
        }catch(Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, "\u83B7\u53D6\u6570\u636E\u5931\u8D25");
            activity.adapter.notifyDataSetChanged();
        }
    }
}
