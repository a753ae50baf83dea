/*
 * Turns a tapped list position into an entry of activity.suppliers and opens SupplierHomeActivity
 * with that shop's fields in a Bundle, using a push-left transition.
 */
package com.alveno.cs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.entity.ShopStatistics;
import com.alveno.cs.homefragment.activity.SupplierHomeActivity;

/**
 * Opens the tapped supplier's home page; visitors get the login dialog instead.
 */
final class SearchSupplierItemClick implements AdapterView.OnItemClickListener {
    final SearchSupplierResultActivity activity;

    SearchSupplierItemClick(SearchSupplierResultActivity searchSupplierResultActivity) {
        activity = searchSupplierResultActivity;
    }

    @Override
    @Instrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Analytics hook; it runs before the visitor check, so visitor taps are recorded as well.
        VdsAgent.onItemClick(this, adapterView, view, i, j);
        // Visitors stop here, before any position is used.
        if (MyApplication.getInstance().isVisitor()) {
            activity.intercept();
            return;
        }
        // Positions count the list's header rows.
        int index = i - activity.listView.getHeaderViewsCount();
        // Example: with one header row, position 0 gives index -1 and is ignored, and position 1
        // opens supplier 0; positions past the list, such as a footer, are also ignored.
        if (index < 0 || index >= activity.suppliers.size()) {
            return;
        }
        ShopStatistics shop = activity.suppliers.get(index);
        Bundle bundle = new Bundle();
        bundle.putString("content", shop.getShopName());
        // The numeric id is passed as a string extra, like the other fields.
        bundle.putString("ShopsID", String.valueOf(shop.getShopsID()));
        bundle.putString("type", AppConstants.disabledFlag);
        bundle.putString("DispatCondition", shop.getDispatCondition());
        bundle.putString("Proxy", shop.getProxy());
        bundle.putString("SalesPromotion", shop.getSalesPromotion());
        activity.startActivity(SupplierHomeActivity.class, bundle);
        // Called right after startActivity, so it replaces the default transition for this launch.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
