/*
 * Handles a tap on a category in the category popup. It closes the popup if it is showing, then
 * shows the chosen category's name and stores its ID. It calls the screen's selectDefaultTab and
 * resetSortType helpers, clears both the search field and the stored keywords, and finally reloads
 * the goods through onRefresh.
 */
package com.alveno.cs.homefragment.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ThirdClassItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SupplierHomeActivity activity;

    ThirdClassItemClickListener(SupplierHomeActivity func) {
        super();
        activity = func;
    }

    @Override
    @Instrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        VdsAgent.onItemClick(this, adapterView, view, position, id);
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
        activity.categoryText.setText(activity.thirdClassList.get(position).CategoryName);
        activity.thirdCategoryId = activity.thirdClassList.get(position).CategoryID;
        SupplierHomeActivity.selectDefaultTab(activity);
        SupplierHomeActivity.resetSortType(activity);
        activity.searchEditText.setText("");
        activity.keywords = "";
        activity.onRefresh();
    }
}
