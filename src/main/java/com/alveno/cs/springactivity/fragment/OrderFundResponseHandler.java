/*
 * Handles the reply to an order-fund list request by writing straight into OrderFundFragment's
 * fields. On success the body is unwrapped by ResponseParser. Its List array is mapped to
 * OrderFund beans and merged into the adapter's list. The reply's page index, ranking text and
 * total count then decide whether pull-to-load stays on. Both callbacks call rollbackPageIndex on
 * error and dismiss the shared loading dialog.
 */
package com.alveno.cs.springactivity.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.activity.LoginActivity;
import com.alveno.cs.springactivity.bean.OrderFund;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderFundResponseHandler extends AsyncHttpResponseHandler {
    final OrderFundFragment fragment;
    /**
     * True for a refresh request: the existing rows are cleared before the new page is added;
     * otherwise the page is appended.
     */
    final boolean refresh;

    OrderFundResponseHandler(OrderFundFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    /**
     * A fastjson mapping error is only printed and leaves the list untouched, yet the finally
     * block still runs.
     */
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
        // Set before parsing; a JSON parse failure switches it to the error state below.
        fragment.emptyLayout.setErrorType(3);
        fragment.listView.stop();
        String orderresponse = new String(response);
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(ResponseParser.getContentBySuccess(orderresponse));
            JSONArray jsonarray = json.getJSONArray("List");
            List<OrderFund> temp = JSON.parseArray(!(jsonarray instanceof JSONArray) ? jsonarray.toString() : NBSJSONArrayInstrumentation.toString(jsonarray), OrderFund.class);
            if (temp.size() > 0) {
                // firstLoad is cleared by the first non-empty page and is not set back in this
                // handler.
                fragment.firstLoad = false;
            }
            if (refresh) {
                fragment.orderList.clear();
            }
            fragment.orderList.addAll(temp);
            fragment.adapter.notifyDataSetChanged();
            fragment.pageIndex = json.getInt("PageIndex");
            fragment.myRanking = json.getString("MyRankingStr");
            if (fragment.activityListener != null) {
                fragment.activityListener.onInteraction(fragment.myRanking);
            }
            fragment.pendingCount = json.getInt("TotalCount");
            // Pull-to-load closes once the pages served cover the total. Page 3 of size 10 against
            // a total of 25 gives 30 >= 25, so it is disabled; a total of 40 keeps it on.
            if ((fragment.pageIndex * fragment.pageSize) >= fragment.pendingCount) {
                fragment.listView.setPullLoadEnable(false);
            } else {
                fragment.listView.setPullLoadEnable(true);
            }
        } catch (JSONException exception) {
            fragment.emptyLayout.setErrorType(1);
            fragment.rollbackPageIndex();
            exception.printStackTrace();
            ToastUtils.showToast(fragment.getActivity(), "\u670d\u52a1\u5668\u7e41\u5fd9...");
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        } finally {
            // The refresh header is stopped only when the fragment's refreshed flag is set; the
            // dialog is hidden on every outcome, including a fastjson error.
            if (fragment.refreshed) {
                fragment.listView.stopRefresh();
            }
            CommonUtils.hideDialogForLoading();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        fragment.emptyLayout.setErrorType(1);
        fragment.rollbackPageIndex();
        CommonUtils.hideDialogForLoading();
        fragment.listView.stop();
        // The error state, rollback and dialog dismissal happen first, because a detached fragment
        // has no activity to show toasts or start screens.
        if (fragment.getActivity() == null) {
            return;
        }
        // This status code opens LoginActivity, closes MainActivity through the application and
        // finishes the current activity; any other failure only shows a toast.
        if (statusCode == AppConstants.request_clienterror) {
            ToastUtils.showToast(fragment.getActivity(), "\u60a8\u7684\u8d26\u6237\u5df2\u5728\u5176\u4ed6\u624b\u673a\u767b\u5f55\uff01");
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), LoginActivity.class);
            fragment.getActivity().startActivity(intent);
            ((MyApplication) fragment.getActivity().getApplication()).finishActivity("com.alveno.cs.activity.MainActivity");
            fragment.getActivity().finish();
            return;
        }
        ToastUtils.showToast(fragment.getActivity(), "\u670d\u52a1\u5668\u7e41\u5fd9...");
    }
}
