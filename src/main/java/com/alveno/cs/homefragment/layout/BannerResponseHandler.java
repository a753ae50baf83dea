/*
 * Handles the reply to a request made before a banner opens its shop page. The body is read as a
 * string and its business code is checked. On code 1 the shop page opens with extras taken from
 * the banner and the shop id stored at construction. Any other code shows the reply content as a
 * toast.
 */
package com.alveno.cs.homefragment.layout;

import android.os.Bundle;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.AppConstants;
import com.alveno.cs.homefragment.bean.HomeBannerBean;
import com.alveno.cs.homefragment.activity.SupplierHomeActivity;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;

/** 
 * Banner图跳转商家页面的请求回调
 */ 

final class BannerResponseHandler extends AsyncHttpResponseHandler {

    /** 持有宿主引用 */
    final HomeSectionFactory fragment;

    /**
     * Source of the ShopsName, Condition, Proxy and SalesPromotion extras given to the shop page.
     */
    final HomeBannerBean banner;
    final int shopId;

    BannerResponseHandler(HomeSectionFactory fragment, HomeBannerBean banner, int shopId) {
        this.fragment = fragment;
        this.banner = banner;
        this.shopId = shopId;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String response = new String(responseBody);
        try {
            int code = ResponseParser.getBusinessCode(response);
            // The content is read before the code check because the toast branch needs it.
            String content = ResponseParser.getContentBySuccess(response);
            if (code == 1) { //跳转至商家页面
                Bundle bundle = new Bundle();
                bundle.putString("content", banner.ShopsName);
                // Appending to an empty string turns the int into its decimal text, for example 42
                // becomes "42".
                bundle.putString("ShopsID", ""+shopId);
                bundle.putString("type", AppConstants.disabledFlag);
                bundle.putString("DispatCondition", banner.Condition);
                bundle.putString("Proxy", banner.Proxy);
                bundle.putString("SalesPromotion", banner.SalesPromotion);
                ActivityNavigator.turnToActivityWithBundle(fragment.context, SupplierHomeActivity.class,bundle);
            }else ToastUtils.showToast(fragment.context, content);
        } catch (JSONException e) {
            // A parse error is only printed, so the user sees neither the page nor a toast.
            e.printStackTrace();
        }
    }

    /**
     * Network failures give the user no feedback.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }
}
