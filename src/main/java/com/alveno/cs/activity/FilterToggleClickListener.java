/*
 * Shows or hides a SearchResultActivity filter grid on each click and swaps the arrow image to
 * match.
 */
package com.alveno.cs.activity;

import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.R;
import com.alveno.cs.customview.WithScrollGridView;

/**
 * Toggles the filter grid between VISIBLE and GONE. GONE also frees its layout space. The
 * arrow points down when collapsed and up when expanded.
 */
final class FilterToggleClickListener implements View.OnClickListener {
    final SearchResultActivity activity;
    final WithScrollGridView gridView;
    final ImageView arrowView;

    FilterToggleClickListener(SearchResultActivity searchResultActivity, WithScrollGridView myGradView, ImageView imageView) {
        activity = searchResultActivity;
        gridView = myGradView;
        arrowView = imageView;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        // Both agent calls run before the toggle, so every click is reported whether it expands or
        // collapses.
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        // Only VISIBLE counts as expanded, so a grid that is INVISIBLE or GONE becomes VISIBLE on
        // the next click.
        if (gridView.getVisibility() == View.VISIBLE) {
            gridView.setVisibility(View.GONE);
            arrowView.setImageResource(R.drawable.icon_down);
            // The early return stops the expand branch below from undoing the collapse.
            return;
        }
        gridView.setVisibility(View.VISIBLE);
        arrowView.setImageResource(R.drawable.icon_up);
    }
}
