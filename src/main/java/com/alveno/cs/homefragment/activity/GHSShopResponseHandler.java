/*
 * Handles one page of the GHSListActivity supplier list. It parses the "content" object's "data"
 * into a GHSAndFenLeiResponse and replaces or appends suppliers depending on currentPage. It
 * enables load-more only while full pages arrive and shows an empty hint or failure text. On any
 * failure it steps currentPage back so the page is asked for again.
 */
package com.alveno.cs.homefragment.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.homefragment.bean.GHSBean;
import com.alveno.cs.homefragment.response.GHSAndFenLeiResponse;

import java.util.List;

import org.apache.http.Header;

/**
 * 供货商列表
 */
final class GHSShopResponseHandler extends AsyncHttpResponseHandler {
    final GHSListActivity activity;
    /**
     * When true, the list scrolls back to the top after the adapter update.
     */
    final boolean refresh;


    GHSShopResponseHandler(GHSListActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        // 加载数据完毕
        activity.loadingDialog.dissMiss();
        String responseBody = new String(body);
        Logger.log("---body-->" + responseBody);
        activity.listView.stop();
        try {
            // The business code is read from the whole response body; codes 0 and 1 count as
            // success.
            int code = ResponseParser.getBusinessCode(responseBody);
            String emputyText;
            if (code == 1 || code == 0) {
                JSONObject json = JSONObject.parseObject(responseBody)
                        .getJSONObject("content");
                // "data" may arrive as a JSON string or as a nested object, and both forms end up
                // as one JSON text for parsing.
                Object obj = json.get("data");
                String data;
                GHSAndFenLeiResponse res = null;
                if (obj instanceof String) {
                    data = obj.toString();
                } else {
                    data = obj != null ? json.getJSONObject("data").toJSONString() : null;
                }

                if (!TextUtils.isEmpty(data)) {
                    res = JSONObject.parseObject(data, GHSAndFenLeiResponse.class);
                }
                List<GHSBean> financeHistories = res != null ? res.ShopList : null;
                if (res != null && financeHistories != null) {
                    // Page 1 replaces the supplier list; later pages append to it.
                    if (activity.currentPage == 1) {
                        activity.supplierList.clear();
                        activity.supplierList.addAll(financeHistories);
                    } else {
                        activity.supplierList.addAll(financeHistories);
                    }
                    // Example: PageSize 20 with 15 suppliers returned means the last page, so
                    // load-more is switched off; 20 returned keeps it on.
                    if (financeHistories.size() < res.PageSize) {// 当返回数据数量小于每一页显示数量时
                        activity.listView.setPullLoadEnable(false);
                    } else {
                        activity.listView.setPullLoadEnable(true);
                    }
                } else {
                    // A missing list clears old suppliers only on page 1; later pages keep what is
                    // shown.
                    if (activity.currentPage == 1) {
                        activity.supplierList.clear();
                    }
                    activity.listView.setPullLoadEnable(false);
                    ToastUtils.showToast(activity, "没有数据");
                }
                emputyText = activity.emptyHint;
            } else {
                // The decrement stops at 1, so page 1 failures leave the counter unchanged.
                if (activity.currentPage > 1) {
                    activity.currentPage--;
                }
                ToastUtils.showToast(activity, activity.loadFailText);
                emputyText = activity.loadFailText;
            }
            activity.supplierAdapter.notifyDataSetChanged();
            if (refresh) {
                activity.listView.setSelection(0);
            }
            activity.showEmputy(emputyText);
        } catch (Exception e) {
            e.printStackTrace();
            if (activity.currentPage > 1) {
                activity.currentPage--;
            }
            ToastUtils.showToast(activity, "获取数据失败");
            activity.supplierAdapter.notifyDataSetChanged();
            activity.showEmputy(activity.loadFailText);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable e) {
        activity.loadingDialog.dissMiss();
        activity.listView.stop();
        if (activity.currentPage > 1) {
            activity.currentPage--;
        }
        // The error dialog appears only when no suppliers are on screen; otherwise the old list
        // stays and only the failure text is set.
        if (activity.supplierList == null || activity.supplierList.size() == 0) {
            activity.showErrorDialog();
        }
        activity.supplierAdapter.notifyDataSetChanged();
        activity.showEmputy(activity.loadFailText);
        CommonUtils.process400Error2(activity, statusCode);
    }

}
