/*
 * Handles a tap on a first-level category in the bask fragment's left list. It logs an event,
 * rebuilds the left adapter with the tapped position and scrolls the list toward that row. It then
 * stores that category's ID on the fragment and asks the fragment to load the second level for it.
 */
package com.alveno.cs.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.adapter.CategoryAdapter2;
import com.alveno.cs.util.EventTracker;
import com.alveno.cs.entity.FirstCatalogue;

/**
 * 左边分类 点击监听.
 */
final class BaskCategoryClickListener implements AdapterView.OnItemClickListener {
	
	final BaskFragment fragment;
	
	BaskCategoryClickListener(BaskFragment baskfragment) {
		super();
		fragment = baskfragment;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Instrumented
	public final void onItemClick(AdapterView<?> adapterView, View view, int index,
			long l) {
		
		VdsAgent.onItemClick(this, adapterView, view, index, l);
		
		EventTracker.getInstance().onEvent("bask_firstCategory");
		
		fragment.leftAdapter= new CategoryAdapter2(fragment.getActivity(), fragment.firstCatalogues, index);
		
		fragment.leftListView.setAdapter(fragment.leftAdapter);
		
		fragment.leftAdapter.notifyDataSetChanged();
		
		// setSelection puts the row two above the tapped one at the top. For index 5, row 3
		// becomes the first visible row, and the smooth scroll then moves on to the tapped row.
		fragment.leftListView.setSelection(index-2);
		
		fragment.leftListView.smoothScrollToPosition(index, 0);
		
		if (fragment.firstCatalogues.size() >= 0) {
			
			// The tapped position indexes the same firstCatalogues list that the new adapter was
			// built from, so row index maps to firstCatalogues.get(index).
			fragment.categoryId = ((FirstCatalogue) fragment.firstCatalogues.get(index)).getCategoryID();
			
			fragment.loadSecondCategory(fragment.categoryId);
		}
	}
}
