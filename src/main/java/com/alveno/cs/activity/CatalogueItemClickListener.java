/*
 * Responds to a tap on a first-level catalogue row in BaseSecondActivity. It swaps in a fresh
 * CategoryAdapter2 built with the tapped position, keeps that row selected in the left list, and
 * then asks loadCatalogue for the tapped entry's category id.
 */
package com.alveno.cs.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.adapter.CategoryAdapter2;

final class CatalogueItemClickListener implements AdapterView.OnItemClickListener {
    final BaseSecondActivity activity;

    CatalogueItemClickListener(BaseSecondActivity baseSecondActivity) {
        activity = baseSecondActivity;
    }

    @Override
    @Instrumented
    public final void onItemClick(AdapterView<?> parent,
                                  final View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The tapped position reaches CategoryAdapter2 only through its constructor, so each tap
        // replaces the adapter instead of updating the old one.
        activity.leftAdapter = new CategoryAdapter2(activity,
                activity.firstCatalogues, position);
        activity.leftList.setAdapter(activity.leftAdapter);
        activity.leftAdapter.notifyDataSetChanged();
        activity.leftList.setSelection(position);
        if (activity.firstCatalogues.size() >= 0) {
            String categoryId = activity.firstCatalogues.get(position)
                    .getCategoryID();
            activity.loadCatalogue(categoryId);
        }
    }
}
