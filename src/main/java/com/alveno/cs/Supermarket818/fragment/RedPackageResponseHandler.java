/*
 * Processes the reply to one red-package page request made by
 * Prestore818_redPackageFragment.loadData. On success, ResponseParser unwraps the body and its
 * List array becomes OrderFund items that replace or extend fragment.orders. The server's
 * PageIndex and TotalCount then decide whether pull-up loading stays enabled. An org.json parse
 * error or an HTTP failure calls revertPageIndex, and a failure whose status equals
 * AppConstants.request_clienterror also sends the user to LoginActivity.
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

final class RedPackageResponseHandler extends AsyncHttpResponseHandler {
    final Prestore818_redPackageFragment fragment;
    /**
     * Copied from loadData's argument; true means orders is cleared before the new page is added.
     */
    final boolean isRefresh;

    RedPackageResponseHandler(Prestore818_redPackageFragment fragment, boolean refresh) {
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
            // A non-empty page clears firstLoad, so later visibility changes no longer trigger a
            // reload; an empty reply leaves it set.
            if (banks.size() > 0) fragment.firstLoad = false;
            if (isRefresh) fragment.orders.clear();
            fragment.orders.addAll(banks);
            fragment.adapter.notifyDataSetChanged();

            // Takes the server's page number, replacing the value the refresh listener
            // incremented.
            fragment.pageIndex = paramsObj.getInt("PageIndex");
            fragment.totalCount = paramsObj.getInt("TotalCount");

            // Example: PageIndex 3, pageSize 10 and TotalCount 30 give 30 >= 30, so pull-up
            // loading is turned off; with TotalCount 31 it stays on for page 4.
            if (fragment.pageIndex * fragment.pageSize >= fragment.totalCount) {
                fragment.listView.setPullLoadEnable(false);
            } else {
                fragment.listView.setPullLoadEnable(true);
            }
        } catch (JSONException e) {
            // Steps pageIndex back by one, but not below 1, so the next load-more asks again for
            // the page that failed to parse.
            fragment.revertPageIndex();
            e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        } finally {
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
        fragment.revertPageIndex();
        CommonUtils.hideDialogForLoading();
        fragment.listView.stop();
        // getActivity returns null once the fragment is detached, so the toast and navigation are
        // skipped after the list and page state have already been reset.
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
