/*
 * Handles the reply to an account-book page request from MyAccountBookActivity. Both callbacks
 * dismiss the loading dialog, stop the list and call setEmputyView. With business code 1,
 * IncomeOutList replaces datas for requestType 1 and is appended for other types. Load-more is
 * enabled only for a full page, and the balance text shows AccountPrice.
 */
package com.alveno.cs.personal.activity;

import com.alibaba.fastjson.JSONObject;
import com.alveno.cs.AppConstants;
import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.personal.bean.response.MyAccountBookResponse;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DataFormatUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import org.apache.http.Header;

final class MyAccountBookResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final MyAccountBookActivity activity;
    /**
     * A value of 1 replaces datas with the received page; other values append it.
     */
    final int requestType;

    MyAccountBookResponseHandler(MyAccountBookActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        activity.loadingDialog.dissMiss();
        activity.listView.stop();
        // Also called on failure, so the empty-state view matches the unchanged datas.
        activity.setEmputyView();
        Logger.log((new StringBuilder("----->")).append(statusCode).toString());
        // Only a status equal to AppConstants.request_clienterror shows a toast and goes on to
        // process400Error.
        if(statusCode == AppConstants.request_clienterror) {
            ToastUtils.showToast(activity, "\u60A8\u7684\u8D26\u6237\u5DF2\u5728\u5176\u4ED6\u624B\u673A\u767B\u5F55\uFF01");
            CommonUtils.process400Error(activity);
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.loadingDialog.dissMiss();
        activity.listView.stop();
        String s = new String(responseBody);
        Logger.log((new StringBuilder("----->")).append(s).toString());
        try {
            // Codes other than 1 change nothing here: there is no toast, and datas and the balance
            // stay as they were.
            if(ResponseParser.getBusinessCode(s) == 1) {
                MyAccountBookResponse response = JSONObject.parseObject(ResponseParser.getContentBySuccess(s, false),
                        MyAccountBookResponse.class);
                if(response != null) {
                    if(response.IncomeOutList != null) {
                        if(requestType == 1) {
                            activity.datas.clear();
                            activity.datas.addAll(response.IncomeOutList);
                        } else {
                            activity.datas.addAll(response.IncomeOutList);
                        }
                        // The check compares against the activity's pageSize, not a server value:
                        // with pageSize 10, a page of 10 keeps load-more on and 9 turns it off.
                        if(response.IncomeOutList.size() >= activity.pageSize)
                            activity.listView.setPullLoadEnable(true);
                        else
                            activity.listView.setPullLoadEnable(false);
                    }
                    // The balance is updated whenever the response parsed, even if IncomeOutList
                    // is null; the value is formatted by DataFormatUtils.getDoubleTwo.
                    activity.balanceText.setText(DataFormatUtils.getDoubleTwo(response.AccountPrice));
                }
            }
        }catch(Exception e) {
            // Any exception, including a failed parse, shows a fixed toast and skips the remaining
            // updates.
            ToastUtils.showToast(activity, "\u89E3\u6790\u51FA\u9519");
        }
        // Runs after both outcomes, so the empty-state view is refreshed from the final datas.
        activity.setEmputyView();
    }
}
