/*
 * Handles the HTTP response of a commission goods search and writes the outcome into the fields
 * and views of the CommissionSearchActivity it was built with. On success it parses the paged
 * "resultList" into CommissionGoods, replaces the activity's goods list, stores the paging numbers
 * and decides whether pull-to-load stays on. On failure it shows the timeout state. A client-error
 * status sends the user to login and closes the main and search screens. Each path hides the
 * shared loading dialog and stops the list's loading indicator.
 */
package com.alveno.cs.homefragment.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.activity.LoginActivity;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.AppConstants;
import com.alveno.cs.entity.CommissionGoods;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索商品结果回调
 */
final class CommissionSearchResponseHandler extends AsyncHttpResponseHandler {
    /**
     * Activity whose public fields (list, adapter, empty-view widgets, paging counters) this
     * handler reads and overwrites.
     */
    final CommissionSearchActivity activity;

    CommissionSearchResponseHandler(CommissionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        // The empty view is first set to the failure look, so any path that does not overwrite it
        // later leaves "获取数据失败" showing.
        activity.emptyImage.setImageResource(R.drawable.server_timeout);
        activity.retryText.setVisibility(android.view.View.VISIBLE);
        activity.timeoutInfo.setText("获取数据失败");
        activity.listView.stop();
        // Decoded with the platform default charset.
        String responseBody = new String(body);
        try {
            String resultCode = ResponseParser.getContentBySuccess(responseBody);
            // Content that is empty or has business code 0 counts as "no results": the list is
            // emptied and the empty view switches to the no-goods image and text.
            if (ResponseParser.getBusinessCode(resultCode) == 0 || TextUtils.isEmpty(resultCode)){
                activity.goodsList.clear();
                activity.emptyImage.setImageResource(R.drawable.search_no_goods);
                activity.timeoutInfo.setText("没有搜索到相应的商品");
                activity.adapter.notifyDataSetChanged();
            }else{
                // The content must hold a "resultList" array plus "pageIndex", "pageSize" and
                // "totalRecord"; a missing key throws JSONException and lands in the no-goods
                // branch below.
                JSONObject json =  NBSJSONObjectInstrumentation.init(resultCode);
                JSONArray array = json.getJSONArray("resultList");
                List<CommissionGoods> goods = JSON.parseArray(NBSJSONArrayInstrumentation.toString(array),
                        CommissionGoods.class);
                activity.goodsList.clear();
                activity.goodsList.addAll(goods);
                activity.adapter.notifyDataSetChanged();
                activity.pageIndex = json.getInt("pageIndex");
                activity.pageSize = json.getInt("pageSize");
                activity.pageCount = json.getInt("totalRecord");
                // Load-more is disabled once the pages read cover the total. For example,
                // pageIndex 2 × pageSize 10 = 20 ≥ totalRecord 20 disables it, while a totalRecord
                // of 25 keeps it enabled.
                if (activity.pageIndex * activity.pageSize >= activity.pageCount) {
                    activity.listView.setPullLoadEnable(false);
                } else {
                    activity.listView.setPullLoadEnable(true);
                }
            }
        } catch (JSONException e) {
            activity.goodsList.clear();
            activity.emptyImage.setImageResource(R.drawable.search_no_goods);
            activity.timeoutInfo.setText("没有搜索到相应的商品");
            activity.adapter.notifyDataSetChanged();
            // Only this parse-failure path shows the empty view itself; the success branches rely on the
            // adapter update.
            activity.emptyView.setVisibility(android.view.View.VISIBLE);
            e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }finally {
            // The dialog is hidden whether parsing succeeded or threw.
            CommonUtils.hideDialogForLoading();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable e) {
        activity.emptyImage.setImageResource(R.drawable.server_timeout);
        activity.retryText.setVisibility(android.view.View.VISIBLE);
        activity.timeoutInfo.setText("获取数据失败");
        activity.emptyView.setVisibility(android.view.View.VISIBLE);
        CommonUtils.hideDialogForLoading();
        activity.listView.stop();
        // This status is treated as the account being logged in on another phone: login opens,
        // MainActivity is finished through the application, then this activity is finished.
        if (statusCode == AppConstants.request_clienterror){
            ToastUtils.showToast(activity,"您的账户已在其他手机登录！");
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
            ((MyApplication)activity.getApplication()).finishActivity("com.alveno.cs.activity.MainActivity");
            activity.finish();
        }else{
            ToastUtils.showToast(activity,"服务器繁忙...");
        }
    }

}
