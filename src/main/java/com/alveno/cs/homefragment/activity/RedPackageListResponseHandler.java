/*
 * Handles one page of the GetRedEnvelopeActivity red-package list. For business code 1 it parses
 * "PageList" into RedPackageBean, caches the rule image and rule text in preferences when they
 * change, and replaces or appends packages. It turns load-more off on a short page.
 * refreshRedPackageList then redraws from the activity's list.
 */
package com.alveno.cs.homefragment.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.homefragment.bean.RedPackageBean;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包列表回调
 */
final class RedPackageListResponseHandler extends AsyncHttpResponseHandler {
    final GetRedEnvelopeActivity activity;
    /**
     * True for a first-page load, which replaces the list; false for load-more, which appends and
     * rolls currentPage back on HTTP failure.
     */
    final boolean isRefresh;

    RedPackageListResponseHandler(GetRedEnvelopeActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        activity.listView.stop();
        String rspBody = new String(body);
        try {
            int code = ResponseParser.getBusinessCode(rspBody);
            // Any code other than 1 skips all updates, and the list is just redrawn as it was.
            if (code == 1) {
                String rspContent = ResponseParser.getContentBySuccess(rspBody);
                JSONObject json = NBSJSONObjectInstrumentation.init(rspContent);
                JSONArray array = json.getJSONArray("PageList");
                List<RedPackageBean> goodsList = JSON.parseArray(NBSJSONArrayInstrumentation.toString(array),
                        RedPackageBean.class);
                String imageUrl = json.optString("RuleImg");
                String rule = json.optString("Rule");
                // The rule image URL is written to preferences under "redpackageimage" only when
                // it is non-empty and differs from the activity's current value.
                if (!TextUtils.isEmpty(imageUrl) && !imageUrl.equals(activity.imageUrl)) {
                    activity.imageUrl = imageUrl;
                    PreferenceUtils.putString(activity.getContext(), "redpackageimage", activity.imageUrl);
                }
                // The rule text is saved under "redpackagerule" under the same
                // non-empty-and-changed rule.
                if (!TextUtils.isEmpty(rule) && !rule.equals(activity.ruleText)) {
                    activity.ruleText = rule;
                    PreferenceUtils.putString(activity.getContext(), "redpackagerule", activity.ruleText);
                }
                // An empty page leaves the list untouched, even on refresh, so old packages stay
                // visible.
                if (!goodsList.isEmpty()) {
                    if (isRefresh) {
                        activity.redPackageList.clear();
                    }
                    activity.redPackageList.addAll(goodsList);
                }

                // Example: pageSize 10 with 7 packages returned turns load-more off; 10 returned
                // keeps it on.
                if (goodsList.isEmpty() || goodsList.size() < activity.pageSize) {
                    activity.listView.setPullLoadEnable(false);
                } else {
                    activity.listView.setPullLoadEnable(true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }finally {
            // refreshRedPackageList runs for every success outcome, including a JSONException; onFailure
            // does not call it.
            activity.refreshRedPackageList();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable e) {
        // Stops the list's loading indicator before the status is handled.
        activity.listView.stop();
        // the page was not read, so the next load-more asks for it again
        if (!isRefresh) {
            activity.currentPage--;
        }
        CommonUtils.process400Error2(activity, statusCode);
    }

}
