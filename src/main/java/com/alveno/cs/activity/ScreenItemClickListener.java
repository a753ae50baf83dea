/*
 * Keeps a single-choice brand selection in SearchResultActivity's filter grid. brandIndex holds
 * the chosen position and selectedBrandView its label, with -1 and null meaning nothing is
 * selected.
 */
package com.alveno.cs.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.R;

final class ScreenItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultActivity activity;

    ScreenItemClickListener(SearchResultActivity searchResultActivity) {
        activity = searchResultActivity;
    }

    @Override
    @Instrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        VdsAgent.onItemClick(this, adapterView, view, i, j);
        // The previous label is reset to the content colour first, so at most one label is red.
        if (this.activity.brandIndex != -1) {
            this.activity.selectedBrandView.setTextColor(this.activity.getResources().getColor(R.color.content));
        }
        // Tapping the selected position again clears the selection. For example, brandIndex 2 and
        // a tap on 2 leaves nothing selected, while a tap on 4 moves the highlight to 4.
        if (this.activity.brandIndex == i) {
            this.activity.selectedBrandView.setTextColor(this.activity.getResources().getColor(R.color.content));
            this.activity.brandIndex = -1;
            this.activity.selectedBrandView = null;
            return;
        }
        // The label is found inside the tapped row by tv_screen and kept, so a later tap can
        // recolour it without searching again.
        TextView textView = (TextView) view.findViewById(R.id.tv_screen);
        textView.setTextColor(this.activity.getResources().getColor(R.color.red_app));
        this.activity.brandIndex = i;
        this.activity.selectedBrandView = textView;
    }
}
