/*
 * Loads the supplier's third-level categories from a JSON response into the screen's shared list,
 * then opens the category popup using the header view given at construction. Nothing happens for a
 * null bean or an empty result.
 */
package com.alveno.cs.homefragment.activity;

import android.app.Activity;
import android.view.View;

import com.alveno.cs.homefragment.bean.SupplierThirdClassBean;
import com.alveno.cs.homefragment.bean.ThirdClassBean;
import com.alveno.cs.http.JsonResponseCallback;

final class ThirdClassResponseHandler extends JsonResponseCallback<SupplierThirdClassBean> {
    final View headerView;
    final SupplierHomeActivity activity;

    ThirdClassResponseHandler(SupplierHomeActivity func, Activity context, Class cls, View view) {
        super(context, cls);
        activity = func;
        headerView = view;
    }

    @Override
    public final void onStringSuccess(String response, SupplierThirdClassBean resultBean, int resultCode) {
        if (resultBean != null && resultBean.resultData != null && !resultBean.resultData.isEmpty()) {
            // Items are appended to whatever the shared list already holds.
            activity.thirdClassList.addAll(resultBean.resultData);
            // A fixed-name entry with ID 0 is put at the front unless the first item already has
            // ID 0. Only the first item is checked. A tap on that entry stores ID 0 as the
            // selected category.
            if (activity.thirdClassList.get(0).CategoryID != 0) {
                ThirdClassBean classBean = new ThirdClassBean();
                classBean.CategoryName = "\u5168\u90e8\u5206\u7c7b";
                classBean.CategoryID = 0;
                activity.thirdClassList.add(0, classBean);
            }
            // The popup opens only when the response has categories.
            SupplierHomeActivity.openCategoryPopup(activity, headerView);
        }
    }
}
