/*
 * Handles a tap on a brand label in SearchActivity2. It reports the click to the two
 * instrumentation agents, logs a "Search_brands" event, and hands the label's trimmed text and the
 * stored position to saveHistoryAndSearch with the flag true.
 */
package com.alveno.cs.activity;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.util.EventTracker;

final class BrandSearchClickListener implements View.OnClickListener {
    final SearchActivity2 activity;
    final TextView textView;
    final int index;

    BrandSearchClickListener(SearchActivity2 searchActivity2, TextView textView, int i) {
        activity = searchActivity2;
        this.textView = textView;
        index = i;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        EventTracker.getInstance().onEvent("Search_brands");
        String str = this.textView.getText().toString().trim();
        // The flag true is the only difference from HotKeySearchClickListener, which makes the
        // same call with false.
        this.activity.saveHistoryAndSearch(str, this.index, true);
    }
}
