/*
 * Receives the order query response for OrderSearchActivity and writes directly into that
 * activity's fields. On success it stops the spinner and dialog, parses the order array and tags
 * each order with the activity's isHistory flag. It then picks the visible layout, replaces or
 * extends the shared orders list depending on isRefresh, refreshes the adapter and expands every
 * group. On failure it undoes the page advance and hands the status code to CommonUtils.
 */
package com.alveno.cs.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.entity.OrderBeans.OrderLists;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import java.util.List;

import org.apache.http.Header;

final class OrderSearchResponseHandler extends AsyncHttpResponseHandler {
    final OrderSearchActivity activity;

    OrderSearchResponseHandler(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        activity.pullToRefreshList.onRefreshComplete();
        CommonUtils.hideDialogForLoading();
        // Decoded with the platform default charset; an empty body leaves the list and layouts
        // untouched.
        String content = new String(bytes);
        if (!TextUtils.isEmpty(content)) {
            try {
                try {
                    NBSJSONObjectInstrumentation.init(ResponseParser.getContentBySuccess(content));
                    List<OrderLists> data = JSON.parseArray(ResponseParser.getContentList(content).toString(), OrderLists.class);
                    for (OrderLists datum : data) {
                        datum.setHistroy(activity.isHistory);
                    }
                    // An empty result on a later page keeps the current layouts, so the pages
                    // already shown stay visible; only an empty refresh of page 1 switches to the
                    // empty layout.
                    if (data.size() > 0) {
                        activity.mainLayout.setVisibility(View.VISIBLE);
                        activity.noInternetLayout.setVisibility(View.GONE);
                        activity.withoutOrderLayout.setVisibility(View.GONE);
                    } else {
                        if (activity.pageIndex == 1 && activity.isRefresh) {
                            activity.mainLayout.setVisibility(View.GONE);
                            activity.noInternetLayout.setVisibility(View.GONE);
                            activity.withoutOrderLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // For example, with 10 orders shown, a refresh returning 4 leaves 4, while a
                    // pull-up returning 4 leaves 14.
                    if (activity.isRefresh) {
                        activity.orders.clear();
                    }
                    activity.orders.addAll(data);

                    ((BaseExpandableListAdapter)activity.listView.getExpandableListAdapter()).notifyDataSetChanged();

                    // Expands every group, including those from earlier pages, because taps cannot
                    // toggle them.
                    int count = activity.orders.size();
                    for (int i = 0; i < count; i++) {
                        activity.listView.expandGroup(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
        // Undoes the pull-up increment: a failed request for page 3 sets it back to 2, so the next
        // pull-up asks for page 3 again, and page 1 never drops below 1.
        if (activity.pageIndex > 1) {
            activity.pageIndex --;
        }
        CommonUtils.hiddenMyDialog();
        activity.pullToRefreshList.onRefreshComplete();
        CommonUtils.process400Error2(activity, statusCode);
    }
}
