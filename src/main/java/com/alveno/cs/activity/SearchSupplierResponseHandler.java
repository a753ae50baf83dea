/*
 * Handles the response for one supplier search page. On business code 0 or 1, it unwraps
 * content.data, appends ShopList to activity.suppliers and enables load-more only for a full page.
 * On any other code, on a parse exception or on an HTTP failure, it steps activity.page back by
 * one (but not below 1) and shows a message. Both callbacks hide the loading dialog, stop
 * load-more and switch between the list and the empty layout.
 */
package com.alveno.cs.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.R;
import com.alveno.cs.entity.ShopStatistics;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

/**
 * 供货商搜索结果: appends the page's ShopList to suppliers. Codes 0 and 1 both count as success.
 */
final class SearchSupplierResponseHandler extends AsyncHttpResponseHandler {
    final SearchSupplierResultActivity activity;

    SearchSupplierResponseHandler(SearchSupplierResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        // Decodes the body with the platform's default charset.
        String responseBody = new String(body);
        // The page is captured before the catch block can decrement it; otherwise a failed page 2
        // would drop to page 1 and wrongly trigger the first-page guide below.
        final int requestPage = activity.page;
        try {
            int code = ResponseParser.getBusinessCode(responseBody);
            if (code == 1 || code == 0) {
                // "data" may arrive as a JSON string or as a nested object.
                Object data = JSONObject.parseObject(responseBody).getJSONObject("content").get("data");
                // res stays null when data is null or an empty string, which leads to null shops
                // and disables load-more.
                JSONObject res = null;
                if (data instanceof String) {
                    if (!TextUtils.isEmpty((String) data)) {
                        res = JSONObject.parseObject((String) data);
                    }
                } else {
                    // Any value other than a JSON object throws ClassCastException here, which is
                    // handled by the catch block below.
                    res = (JSONObject) data;
                }
                // Example: with PageSize 20, a page of 20 shops keeps load-more on, and a page of
                // 7 turns it off.
                List<ShopStatistics> shops = res != null ? JSON.parseArray(res.getString("ShopList"), ShopStatistics.class) : null;
                if (shops != null) {
                    activity.suppliers.addAll(shops);
                    // A page shorter than PageSize is the last one.
                    activity.listView.setPullLoadEnable(shops.size() >= res.getIntValue("PageSize"));
                } else {
                    activity.listView.setPullLoadEnable(false);
                }
            } else {
                // Rolling back the page means the next load-more asks for the same page again.
                if (activity.page > 1) {
                    activity.page--;
                }
                // The server's message is shown as is.
                ToastUtils.showToast(activity, ResponseParser.getRequsetMsg(responseBody));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (activity.page > 1) {
                activity.page--;
            }
            ToastUtils.showToast(activity, "获取数据失败");
        } finally {
            // The finally block runs after parse errors too, so the list is refreshed and the
            // empty state updated even when nothing was added.
            CommonUtils.hideDialogForLoading();
            activity.listView.stopLoadMore();
            activity.supplierAdapter.notifyDataSetChanged();
            showEmpty();
        }
        // The guide dialog points at the first supplier of the first page.
        if (requestPage == 1 && !activity.suppliers.isEmpty()) {
            activity.requestItemLocation();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable e) {
        // The list data is unchanged here, so no adapter notification is needed.
        CommonUtils.hideDialogForLoading();
        activity.listView.stopLoadMore();
        // The page is stepped back, so the next load-more asks for the same page again.
        if (activity.page > 1) {
            activity.page--;
        }
        showEmpty();
        CommonUtils.process400Error2(activity, statusCode);
    }

    /**
     * Decides on the whole accumulated list, not on this page, so an empty later page keeps the
     * earlier results visible.
     */
    private void showEmpty() {
        if (activity.suppliers.isEmpty()) {
            activity.listView.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.emptyTitle.setText("没有搜索到相应的供货商");
            activity.emptyImage.setBackgroundResource(R.drawable.search_no_goods);
            // The go-around view is hidden when the empty layout is shown.
            activity.emptyGoAroundView.setVisibility(View.GONE);
        } else {
            activity.listView.setVisibility(View.VISIBLE);
            activity.emptyLayout.setVisibility(View.GONE);
        }
    }
}
