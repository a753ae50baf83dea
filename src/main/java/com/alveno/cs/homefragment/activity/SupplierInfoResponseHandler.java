/*
 * Receives the supplier's shop info as JSON. A non-null bean is stored in the screen's shopInfo
 * field and then displayed by the screen, without checking the result code. Transport failures are
 * dropped without running the default failure handling.
 */
package com.alveno.cs.homefragment.activity;

import android.app.Activity;

import com.alveno.cs.homefragment.bean.SupplierInfoBean;
import com.alveno.cs.http.JsonResponseCallback;

import org.apache.http.Header;

final class SupplierInfoResponseHandler extends JsonResponseCallback<SupplierInfoBean> {
    final SupplierHomeActivity activity;

    SupplierInfoResponseHandler(SupplierHomeActivity func, Activity context, Class cls) {
        super(context, cls);
        activity = func;
    }

    @Override
    public final void onStringSuccess(String response, SupplierInfoBean infoBean, int resultCode) {
        if (infoBean != null) {
            activity.shopInfo = infoBean;
            SupplierHomeActivity.showShopInfo(activity);
        }
    }

    @Override
    public final void onFailure(int errorCode, Header[] headers, byte[] responseBytes, Throwable error) {
    }
}
