/*
 * Reacts to a tap in the DailyShopActivity category list by highlighting the tapped category and
 * reloading that category's goods from page 1 with the loading dialog.
 */
package com.alveno.cs.homefragment.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.entity.FirstCatalogue;

final class DailyCategoryClickListener implements AdapterView.OnItemClickListener {
    final DailyShopActivity activity;

    DailyCategoryClickListener(DailyShopActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        FirstCatalogue category = (FirstCatalogue) activity.categoryAdapter.getItem(position);
        // The adapter's current index decides which row is drawn as selected; notifyDataSetChanged
        // redraws the rows.
        activity.categoryAdapter.setCurrentIndex(position);
        activity.categoryAdapter.notifyDataSetChanged();
        activity.categoryList.setSelection(position);
        activity.categoryId = category.getCategoryID();
        // Paging restarts at 1 because loadGoods(true, …) replaces the list instead of appending
        // to it.
        activity.pageIndex = 1;
        activity.showLoading = true;
        activity.loadGoods(true, activity.categoryId);
    }
}
