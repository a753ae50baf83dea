/*
 * Handles the category-list response for GHSListActivity. It appends the returned categories to
 * conditionList, shows at most the first twelve in the condition adapter, and shows the "more"
 * link only when more than twelve exist. Whatever the outcome, it then starts the supplier request
 * with getGHSData(false), so categories always load before suppliers.
 */
package com.alveno.cs.homefragment.activity;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.homefragment.response.GHSAndFenLeiResponse;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 分类列表结果回调
 */
final class GHSCategoryResponseHandler extends AsyncHttpResponseHandler {
    final GHSListActivity activity;

    GHSCategoryResponseHandler(GHSListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        String resultRes = new String(body);
        try {
            int resultStatus = ResponseParser.getBusinessCode(resultRes);
            // Both business codes 0 and 1 are accepted as success here; any other code shows the
            // activity's no-data text.
            if (resultStatus == 0 || resultStatus == 1) {
                String resultContent = ResponseParser.getContentBySuccess(resultRes);
                GHSAndFenLeiResponse res = JSONObject.parseObject(resultContent,
                        GHSAndFenLeiResponse.class);
                if (res != null && res.CategoryList != null) {
                    // The categories are appended, not replaced, so a second call adds duplicates.
                    activity.conditionList.addAll(res.CategoryList);// 给分类添加内容
                    // Example: 20 returned categories give endIndex 12 and the adapter shows items
                    // 0–11; 5 categories show all 5. The adapter gets a subList view backed by
                    // conditionList, not a copy.
                    int endIndex = Math.min(12, res.CategoryList.size());
                    activity.conditionAdapter.setmDatas(activity.conditionList.subList(0, endIndex));
                    activity.conditionAdapter.notifyDataSetChanged();
                }
                if (activity.conditionList != null && activity.conditionList.size() > 12) {
                    activity.moreFenLeiText.setVisibility(View.VISIBLE);
                } else {
                    activity.moreFenLeiText.setVisibility(View.GONE);
                }
            } else {
                String error = activity.noDataText;
                ToastUtils.showToast(activity, error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, activity.noDataText);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }finally {
            // Runs on every success outcome, so the supplier list loads even when categories fail.
            activity.getGHSData(false);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable e) {
        // On failure the supplier request is still made before the status is handled.
        activity.getGHSData(false);
        CommonUtils.process400Error2(activity, statusCode);
    }

}
