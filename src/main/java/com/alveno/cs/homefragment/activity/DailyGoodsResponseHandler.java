/*
 * Handles the response for one page of DailyShopActivity goods. In refresh mode it replaces the
 * list; otherwise it appends the page. It updates the activity's paging fields and pull-to-load
 * state, and steps the page counter back when the page could not be used. DailyShopRefreshListener
 * and DailyCategoryClickListener set pageIndex before the request, so this handler is what undoes
 * that bump.
 */
package com.alveno.cs.homefragment.activity;

import android.content.Intent;
import android.view.View;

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
import com.alveno.cs.homefragment.bean.DailyGoods;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日商品列表回调
 */
final class DailyGoodsResponseHandler extends AsyncHttpResponseHandler {
    final DailyShopActivity activity;
    /**
     * True when this response answers a first-page load, which clears the old goods before adding
     * the new ones.
     */
    final boolean refresh;

    DailyGoodsResponseHandler(DailyShopActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        // The failure look is set before parsing and stays unless a later branch replaces it.
        activity.emptyImage.setImageResource(R.drawable.server_timeout);
        activity.retryText.setVisibility(View.VISIBLE);
        activity.timeoutInfo.setText("暂无商品");
        activity.listView.stop();
        // Decoded with the platform default charset.
        String responseBody = new String(body);
        try {
            String content = ResponseParser.getContentBySuccess(responseBody);
            int code = ResponseParser.getBusinessCode(content);
            // On a refresh, code 0 means no goods: the page counter steps back and the existing
            // list is cleared. On load-more, code 0 falls through to parsing.
            if (refresh && code == 0) {
                activity.decrementPage();
                activity.emptyImage.setImageResource(R.drawable.search_no_goods);
                activity.timeoutInfo.setText("暂无商品");
                activity.goodsList.clear();
                activity.goodsAdapter.notifyDataSetChanged();
                return;
            }
            // A missing "resultList", "pageIndex", "pageSize" or "totalRecord" throws
            // JSONException, which rolls the page counter back.
            JSONObject json = NBSJSONObjectInstrumentation.init(content);
            JSONArray array = json.getJSONArray("resultList");
            List<DailyGoods> goods = JSON.parseArray(NBSJSONArrayInstrumentation.toString(array), DailyGoods.class);
            // Load-more keeps the earlier pages and appends this one.
            if (refresh) {
                activity.goodsList.clear();
            }
            activity.goodsList.addAll(goods);
            activity.goodsAdapter.notifyDataSetChanged();
            activity.pageIndex = json.getInt("pageIndex");
            activity.pageSize = json.getInt("pageSize");
            activity.totalCount = json.getInt("totalRecord");
            // Example: pageIndex 3 × pageSize 20 = 60 ≥ totalRecord 55 turns load-more off; a
            // totalRecord of 61 keeps it on.
            if (activity.pageIndex * activity.pageSize >= activity.totalCount) {
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.listView.setPullLoadEnable(true);
            }
        } catch (JSONException e) {
            // The requested page was not read, so the counter goes back and the next load-more
            // asks for the same page again.
            activity.decrementPage();
            e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }finally {
            // needRefresh is set by pull-to-refresh, and only then is the header's refresh
            // animation stopped here.
            if (activity.needRefresh) {
                activity.listView.stopRefresh();
            }
            CommonUtils.hideDialogForLoading();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable e) {
        activity.emptyImage.setImageResource(R.drawable.server_timeout);
        activity.retryText.setVisibility(View.VISIBLE);
        activity.timeoutInfo.setText("获取数据失败");
        // Undoes the page increment made before the request, so a retry asks for the same page.
        activity.decrementPage();
        CommonUtils.hideDialogForLoading();
        activity.listView.stop();
        // The client-error status is read as a login on another phone: the user is sent to login
        // and both MainActivity and this screen are closed.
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
