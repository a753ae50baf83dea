/*
 * Handles the server reply to one goods page request for PreStore818GoodsFragment, whose list is
 * paged through a swipe layout's load-more. On success, ResponseParser unwraps the payload and its
 * List array is parsed into OrderFund items that replace or extend fragment.goods. The server's
 * PageIndex and TotalCount then decide whether load-more stays enabled. Both the success and
 * failure paths clear the swipe layout's loading-more flag and the loading dialog. Failures also
 * call the fragment's decrementPage, and a request_clienterror status sends the user back to
 * login.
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

final class GoodsResponseHandler extends AsyncHttpResponseHandler {
    final PreStore818GoodsFragment fragment;
    /**
     * True for a refresh request, in which case the reply clears goods before adding the new page.
     */
    final boolean isRefresh;

    GoodsResponseHandler(PreStore818GoodsFragment fragment, boolean refresh) {
        super();
        this.fragment = fragment;
        this.isRefresh = refresh;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The body is decoded with the platform default charset before ResponseParser extracts the
        // payload.
        String content = new String(responseBody);
        try {
            content = ResponseParser.getContentBySuccess(content);
            JSONObject paramsObj = new JSONObject(content);

            JSONArray goodsArray = paramsObj.getJSONArray("List");
            List<OrderFund> goodsList = JSON.parseArray(goodsArray.toString(), OrderFund.class);
            if (isRefresh) fragment.goods.clear();
            fragment.goods.addAll(goodsList);
            fragment.goodsAdapter.notifyDataSetChanged();

            // This overwrites the locally advanced pageIndex with the server's value, keeping
            // later load-more requests aligned with the server.
            fragment.pageIndex = paramsObj.getInt("PageIndex");
            fragment.totalCount = paramsObj.getInt("TotalCount");
            // Example: PageIndex 1, pageSize 10 and TotalCount 8 give 10 >= 8, so load-more is
            // disabled after a single short page.
            if (fragment.pageIndex * fragment.pageSize >= fragment.totalCount) {
                // no more pages
                fragment.swipeLayout.setLoadMoreEnabled(false);
            } else {
                fragment.swipeLayout.setLoadMoreEnabled(true);
            }
        } catch (JSONException e) {
            fragment.decrementPage();
            e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs after both success and a parse failure, so the loading state and dialog never
            // stay shown: the empty layout says there are no goods, or steps aside for them.
            fragment.emptyLayout.setErrorType(fragment.goods.isEmpty() ? 3 : 4);
            fragment.swipeLayout.setLoadingMore(false);
            CommonUtils.hideDialogForLoading();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // These steps run before the activity check, so the page counter, loading flag and empty
        // layout are reset even when the fragment is detached. Error type 1 is shown only when no
        // goods are already listed.
        fragment.decrementPage();
        fragment.swipeLayout.setLoadingMore(false);
        fragment.emptyLayout.setErrorType(fragment.goods.isEmpty() ? 1 : 4);
        CommonUtils.hideDialogForLoading();
        if (fragment.getActivity() == null) {
            return;
        }
        // A status code equal to AppConstants.request_clienterror opens LoginActivity and finishes
        // MainActivity and the current activity. Any other failure shows a busy toast.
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
