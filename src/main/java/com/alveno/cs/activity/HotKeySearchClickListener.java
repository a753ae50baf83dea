/*
 * Handles a tap on a hot keyword in SearchActivity2. It reports the click to the instrumentation
 * agents, logs a "hotKeySearch" event, and passes the label's trimmed text and stored position to
 * saveHistoryAndSearch with the flag false.
 */
package com.alveno.cs.activity;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.util.EventTracker;

final class HotKeySearchClickListener implements View.OnClickListener {
    final SearchActivity2 activity;
    final TextView textView;
    final int index;

    HotKeySearchClickListener(SearchActivity2 searchActivity2, TextView textView, int i) {
        activity = searchActivity2;
        this.textView = textView;
        index = i;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        EventTracker.getInstance().onEvent("hotKeySearch");
        // Surrounding spaces are trimmed, so the saved history entry and the search use the bare
        // keyword.
        String str = this.textView.getText().toString().trim();
        this.activity.saveHistoryAndSearch(str, this.index, false);
    }
}
