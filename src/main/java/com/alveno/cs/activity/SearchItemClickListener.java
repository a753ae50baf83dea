/*
 * Repeats a past search in SearchActivity when a history row is tapped. It takes the keyword at
 * that position from historyList2 and passes it to doSearch.
 */
package com.alveno.cs.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    @Instrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        VdsAgent.onItemClick(this, adapterView, view, i, j);
        // The position indexes historyList2 directly with no header offset, so the list must match
        // the adapter's rows one-to-one.
        this.activity.keyword = (String) this.activity.historyList2.get(i);
        this.activity.doSearch(this.activity.keyword);
    }
}
