/*
 * Handles the server reply to one coupon page request made by the coupon fragment's loadData. On
 * success, ResponseParser unwraps the body and its List array is parsed into OrderFund items.
 * These replace or extend the fragment's coupons list, and the server's PageIndex and TotalCount
 * are copied back into the fragment to decide whether load-more stays enabled. An org.json parse
 * error or an HTTP failure calls the fragment's decrementPage. A failure status equal to
 * AppConstants.request_clienterror also sends the user to login.
 */
package com.alveno.cs.Supermarket818.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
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

final class CouponResponseHandler extends AsyncHttpResponseHandler {
    final PreStore818_CouponFragment fragment;
    /**
     * Fixed for each request: true when the fragment asked for a refresh, so the reply replaces
     * the existing coupons instead of appending to them.
     */
    final boolean isRefresh;

    CouponResponseHandler(PreStore818_CouponFragment fragment, boolean refresh) {
        super();
        this.fragment = fragment;
        this.isRefresh = refresh;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // 3: hide the empty view
        fragment.emptyLayout.setErrorType(3);
        fragment.listView.stop();
        // The body is decoded with the platform default charset before ResponseParser extracts the
        // payload.
        String content = new String(responseBody);
        try {
            content = ResponseParser.getContentBySuccess(content);
            JSONObject paramsObj = new JSONObject(content);

            JSONArray banksJson = paramsObj.getJSONArray("List");

            List<OrderFund> banks = JSON.parseArray(banksJson.toString(), OrderFund.class);
            // An empty page leaves visibleLoadAllowed true.
            if (banks.size() > 0) fragment.visibleLoadAllowed = false;
            if (isRefresh) fragment.coupons.clear();
            fragment.coupons.addAll(banks);
            fragment.couponAdapter.notifyDataSetChanged();

            // The server's page number overrides the locally incremented one, so the next
            // load-more continues from the page the server actually returned.
            fragment.pageIndex = paramsObj.getInt("PageIndex");
            fragment.totalPages = paramsObj.getInt("TotalCount");

            // The TotalCount value stored in totalPages is compared as an item count. Example:
            // PageIndex 2, pageSize 10 and TotalCount 25 give 20 < 25, so load-more stays on; at
            // PageIndex 3, 30 >= 25 turns it off.
            if (fragment.pageIndex * fragment.pageSize >= fragment.totalPages) {
                fragment.listView.setPullLoadEnable(false);
            } else {
                fragment.listView.setPullLoadEnable(true);
            }
        } catch (JSONException e) {
            fragment.decrementPage();
            e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        } finally {
            // The refresh header is stopped only when a pull-to-refresh started the load; the
            // refresh listener sets pullRefreshing and this handler does not clear it.
            if (fragment.pullRefreshing) {
                fragment.listView.stopRefresh();
            }
            CommonUtils.hideDialogForLoading();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // 1: network error state
        fragment.emptyLayout.setErrorType(1);
        fragment.decrementPage();
        CommonUtils.hideDialogForLoading();
        fragment.listView.stop();
        // With no attached activity there is nothing to show a toast on or navigate from, so only
        // the list and page state are reset.
        if (fragment.getActivity() == null) {
            return;
        }
        // A status code equal to AppConstants.request_clienterror opens LoginActivity and finishes
        // MainActivity and the current activity. Other failures show a busy toast.
        if (statusCode == AppConstants.request_clienterror) {
            ToastUtils.showToast(fragment.getActivity(), "您的账户已在其他手机登录！");
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), LoginActivity.class);
            fragment.getActivity().startActivity(intent);
            ((MyApplication) fragment.getActivity().getApplication()).finishActivity("com.alveno.cs.activity.MainActivity");
            fragment.getActivity().finish();
        } else {
            ToastUtils.showToast(fragment.getActivity(), "服务器繁忙...");
        }
    }
}
