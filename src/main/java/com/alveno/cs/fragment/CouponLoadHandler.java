/*
 * Fills CouponsFragment's coupon list from the server reply. On failure it shows a toast and then
 * either posts a delayed message or shows the server-timeout layout with a retry click. Success
 * first clears the list. Code 0 then shows the empty layout, code 500 stops, and any other code
 * shows the list and adds the coupons parsed from the content object's ResultData array.
 * RetryLoadClickListener holds this handler to reach the fragment.
 */
package com.alveno.cs.fragment;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alveno.cs.AppConstants;
import com.alveno.cs.entity.CouponInfo;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CouponLoadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    CouponLoadHandler(CouponsFragment couponsFragment) {
        this.couponsFragment = couponsFragment;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        // hasLoaded is reset on each reply so that the next retry click calls initData again.
        couponsFragment.hasLoaded = false;
        String jsonStr = new String(binaryData);
        // The list is emptied and redrawn before the code is checked, so codes 0 and 500 both
        // leave no coupons shown.
        couponsFragment.coupons.clear();
        couponsFragment.couponAdapter.notifyDataSetChanged();
        try {
            int class_id = ResponseParser.getBusinessCode(jsonStr);
            if(class_id==0){
                couponsFragment.emptyLayout.setVisibility(View.VISIBLE);
                couponsFragment.listView.setVisibility(View.GONE);
                return;
            }
            // Code 500 leaves the visibility of the empty layout and the list as it was.
            if(class_id==500){
                return;
            }
            couponsFragment.emptyLayout.setVisibility(View.GONE);
            couponsFragment.listView.setVisibility(View.VISIBLE);
            JSONObject jsonObject = new JSONObject(ResponseParser.getContentBySuccess(jsonStr));
            JSONArray jsonArray = jsonObject.optJSONArray("ResultData");
            // With no ResultData array the list stays visible but empty.
            if (jsonArray == null) {
                return;
            }
            List tempInfo = JSON.parseArray(jsonArray.toString(), CouponInfo.class);
            couponsFragment.coupons.addAll(tempInfo);
            couponsFragment.couponAdapter.notifyDataSetChanged();
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            couponsFragment.emptyLayout.setVisibility(View.VISIBLE);
            couponsFragment.listView.setVisibility(View.GONE);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        } finally {
            // This runs on every path, including the early returns.
            CommonUtils.hideDialogForLoading();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        CommonUtils.hideDialogForLoading();
        error.toString();
        // The status equal to AppConstants.request_clienterror means the account is logged in elsewhere.
        // Error message 1 is posted 100 ms later.
        if (statusCode == AppConstants.request_clienterror) {
            if (couponsFragment != null && couponsFragment.isAdded()) {
                Toast.makeText(couponsFragment.getActivity(), "您的账户已在其他手机登录！", Toast.LENGTH_LONG).show();
                couponsFragment.handler.sendEmptyMessageDelayed(1, 100L);
            }
        } else if (couponsFragment != null && couponsFragment.isAdded()) {
            Toast.makeText(couponsFragment.getActivity(), "服务器繁忙...", Toast.LENGTH_SHORT).show();
            // The timeout layout replaces the no-internet one, and the retry text gets a new
            // listener on each failure.
            couponsFragment.noInternetLayout.setVisibility(View.GONE);
            couponsFragment.serverTimeoutLayout.setVisibility(View.VISIBLE);
            couponsFragment.retryText.setOnClickListener(new RetryLoadClickListener(this));
        }
    }

    final CouponsFragment couponsFragment;
}
