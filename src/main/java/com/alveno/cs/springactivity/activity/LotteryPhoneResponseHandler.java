/*
 * Handles a page of the phone lottery list, either replacing or extending the activity's phones
 * list depending on refresh. It toggles pull-to-load by how full the page was and always tells the
 * activity to redraw the list.
 */
package com.alveno.cs.springactivity.activity;

import com.alibaba.fastjson.JSON;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.springactivity.bean.LotteryPhoneBean;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LotteryPhoneResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final LotteryPhoneActivity activity;
    /**
     * True replaces the existing phones (a reload); false appends a further page.
     */
    final boolean refresh;

    LotteryPhoneResponseHandler(LotteryPhoneActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        this.activity.loadingDialog.dismiss();
        CommonUtils.process400Error2(this.activity, statusCode);
    }

    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The dialog is dismissed before parsing, so it closes even when parsing throws.
        this.activity.loadingDialog.dismiss();
        String result = new String(responseBody);
        try {
            int code = ResponseParser.getBusinessCode(result);
            // Any code other than 1 leaves phones as they are, but the finally block still
            // notifies.
            if (code == 1) {
                String content = ResponseParser.getContentBySuccess(result);
                JSONObject jsonObj = new JSONObject(content);
                JSONArray ary = jsonObj.getJSONArray("ResultData");
                List phoneList = JSON.parseArray(ary.toString(), LotteryPhoneBean.class);
                // Clearing happens only after parsing succeeded, so a malformed reply keeps the
                // old rows.
                if (this.refresh) {
                    this.activity.phones.clear();
                }
                if (!phoneList.isEmpty()) {
                    this.activity.phones.addAll(phoneList);
                }
                // A full page hints that more may follow. With pageSize 10, a page of 10 enables
                // load-more, while a page of 7 disables it.
                if (!phoneList.isEmpty() && phoneList.size() >= this.activity.pageSize) {
                    this.activity.phoneListView.setPullLoadEnable(true);
                } else {
                    this.activity.phoneListView.setPullLoadEnable(false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        } finally {
            LotteryPhoneActivity.notifyPhonesChanged(activity);
        }
    }
}
