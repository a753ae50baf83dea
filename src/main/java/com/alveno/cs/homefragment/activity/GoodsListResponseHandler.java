/*
 * Applies one page of goods from a JSON response to the supplier home list, either replacing the
 * list on a refresh or appending to it on a load-more. The handler writes into the screen's shared
 * goods list and adapter and drives the list's paging flag. Load-more stays enabled only while
 * pages come back full. After each decision the list and the empty layout swap visibility,
 * depending on whether the shared list is empty.
 */
package com.alveno.cs.homefragment.activity;

import android.app.Activity;
import android.view.View;

import com.alveno.cs.homefragment.bean.SupplierHomeGoodsBean;
import com.alveno.cs.http.JsonResponseCallback;

import org.apache.http.Header;

final class GoodsListResponseHandler extends JsonResponseCallback<SupplierHomeGoodsBean> {
    /**
     * True when this response answers a refresh, so the list is replaced and scrolled back to the
     * top instead of being appended to.
     */
    final boolean refresh;
    final SupplierHomeActivity activity;

    GoodsListResponseHandler(SupplierHomeActivity func, Activity context, Class cls, boolean isRefresh) {
        super(context, cls);
        activity = func;
        refresh = isRefresh;
    }

    @Override
    public final void onStringSuccess(String response, SupplierHomeGoodsBean resultBean, int resultCode) {
        // The loading indicator is stopped on every success, before the result code is looked at.
        activity.listView.stop();
        if (resultCode == 1) {
            // With code 1 but a null bean, the list, the paging flag and visibility all stay as
            // they were.
            if (resultBean != null) {
                if (resultBean.resultData != null && !resultBean.resultData.isEmpty()) {
                    if (refresh) {
                        activity.goodsList.clear();
                        activity.goodsList.addAll(resultBean.resultData);
                        activity.goodsAdapter.notifyDataSetChanged();
                        activity.listView.setSelection(0);
                    } else {
                        activity.goodsList.addAll(resultBean.resultData);
                        activity.goodsAdapter.notifyDataSetChanged();
                    }
                    // Example: with pageSize 10, a page of 10 items keeps load-more on, while a
                    // page of 7 turns it off because no further page is expected.
                    if (resultBean.resultData != null && resultBean.resultData.size() >= activity.pageSize) {
                        activity.listView.setPullLoadEnable(true);
                    } else {
                        activity.listView.setPullLoadEnable(false);
                    }
                } else {
                    // An empty page on refresh empties the list; on load-more the items already
                    // shown are kept. Paging stops either way.
                    if (refresh) {
                        activity.goodsList.clear();
                        activity.goodsAdapter.notifyDataSetChanged();
                    }
                    activity.listView.setPullLoadEnable(false);
                }
                // The empty layout is shown only when the list holds nothing.
                if (activity.goodsList.isEmpty()) {
                    activity.listView.setVisibility(View.GONE);
                    activity.noGoodsLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.noGoodsLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // Any result code other than 1 is handled like an empty page: a refresh clears the
            // list, a load-more keeps what is shown, and paging is disabled.
            if (refresh) {
                activity.goodsList.clear();
                activity.goodsAdapter.notifyDataSetChanged();
            }
            if (activity.goodsList.isEmpty()) {
                activity.listView.setVisibility(View.GONE);
                activity.noGoodsLayout.setVisibility(View.VISIBLE);
            } else {
                activity.listView.setVisibility(View.VISIBLE);
                activity.noGoodsLayout.setVisibility(View.GONE);
            }
            activity.listView.setPullLoadEnable(false);
        }
    }

    @Override
    public final void onFailure(int errorCode, Header[] headers, byte[] responseBytes, Throwable error) {
        // On a transport failure the page is stepped back and the indicator stopped before the
        // default failure handling runs.
        SupplierHomeActivity.rollbackPage(activity);
        activity.listView.stop();
        super.onFailure(errorCode, headers, responseBytes, error);
    }
}
