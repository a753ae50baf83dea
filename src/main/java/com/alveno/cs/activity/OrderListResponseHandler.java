/*
 * Handles each page of the order list for MyOrderActivity. Parsed OrderLists entries are tagged
 * with the current isHistory flag and either replace orders when needRefresh is set or are
 * appended. The adapter is then notified and every group expanded. An empty page of current orders
 * switches the activity to history mode and loads again, and every path closes the refresh
 * indicator and loading dialog.
 */
package com.alveno.cs.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.entity.OrderBeans.OrderLists;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

final class OrderListResponseHandler extends AsyncHttpResponseHandler {
    OrderListResponseHandler(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        String s = new String(responseBody);
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject object = NBSJSONObjectInstrumentation.init(ResponseParser.getContentBySuccess(s));
                // The list comes from getContentList of the whole reply, while totalPage is read
                // from the content object parsed above.
                List list = JSON.parseArray(ResponseParser.getContentList(s).toString(), OrderLists.class);
                for (OrderLists orderlists : (List<OrderLists>) list) {
                    orderlists.setHistroy(activity.isHistory);
                }
                if (list.size() > 0) {
                    activity.mainLayout.setVisibility(View.VISIBLE);
                    activity.noNetworkLayout.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.GONE);
                } else {
                    // no current orders: switch to loading the history orders
                    if (!activity.isHistory) {
                        activity.isHistory = true;
                        activity.pageIndex = 0;
                        activity.firstLoad = false;
                        activity.loadOrders();
                        // The finally block still runs on this return, completing the refresh and
                        // hiding the dialog after the history load has been started.
                        return;
                    }
                    // The empty layout is shown only when all four conditions hold; otherwise an
                    // empty history page leaves the layouts as they were.
                    if (activity.pageIndex == 1 && activity.isHistory && activity.needRefresh && !activity.firstLoad) {
                        activity.mainLayout.setVisibility(View.GONE);
                        activity.noNetworkLayout.setVisibility(View.GONE);
                        activity.emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                // optInt yields 0 when totalPage is missing; for example, totalPage 3 with
                // pageIndex 3 in history mode shows the end-of-data toast.
                if (object.optInt("totalPage") == activity.pageIndex && activity.isHistory) {
                    VdsAgent.showToast(Toast.makeText(activity.getApplicationContext(), "\u6570\u636E\u5DF2\u52A0\u8F7D\u5230\u6700\u540E", Toast.LENGTH_SHORT));
                }
                if (activity.needRefresh) {
                    activity.orders.clear();
                    activity.orders.addAll(list);
                } else {
                    activity.orders.addAll(list);
                }
                ((BaseExpandableListAdapter) activity.expandableListView.getExpandableListAdapter()).notifyDataSetChanged();
                int k = activity.orders.size();
                for (int j = 0; j < k; j++) {
                    // Expanding every group after the data change keeps all orders open, and
                    // OrderGroupClickListener then blocks collapsing them.
                    activity.expandableListView.expandGroup(j);
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                activity.refreshView.onRefreshComplete();
                CommonUtils.hideDialogForLoading();
            }
        } else {
            activity.refreshView.onRefreshComplete();
            CommonUtils.hideDialogForLoading();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        CommonUtils.hiddenMyDialog();
        activity.refreshView.onRefreshComplete();
        CommonUtils.process400Error2(activity, statusCode);
    }

    final MyOrderActivity activity;
}
