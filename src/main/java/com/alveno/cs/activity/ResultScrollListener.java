/*
 * Drives SearchResultActivity's sort bar and search bar from list scrolling. onScroll sets the
 * sort bar's visibility from the first visible position and the top child's offset, with one rule
 * for searchType "0" and another for all other types. It then shows or hides the search bar by
 * scroll direction. scrollY and brandFilterId on the activity hold the previous scroll state
 * between callbacks.
 */
package com.alveno.cs.activity;

import android.view.View;
import android.widget.AbsListView;

final class ResultScrollListener implements AbsListView.OnScrollListener {
    final SearchResultActivity activity;

    ResultScrollListener(SearchResultActivity searchResultActivity) {
        activity = searchResultActivity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        // The scroll state from the framework is stored in selectedSortIndex; this listener never
        // reads it back.
        this.activity.selectedSortIndex = i;
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
        int i4 = 1;
        // An empty list skips all of this, so the stored scrollY and brandFilterId stay as they
        // were.
        if (i3 != 0) {
            View childAt = this.activity.listView.getChildAt(0);
            // top falls back to 0 when the list has no child view.
            int top = childAt != null ? childAt.getTop() : 0;
            if (this.activity.searchType.equals("0")) {
                if (i == 1) {
                    // With searchType "0" and first visible position 1, the bar shows once the
                    // child's bottom (top plus height) reaches the bar's height. For example, top
                    // -80 and height 200 give 120, so the bar shows if it is at least 120 tall.
                    if (childAt.getHeight() + top <= this.activity.sortLayout.getHeight()) {
                        this.activity.sortLayout.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.sortLayout.setVisibility(View.INVISIBLE);
                    }
                } else if (i == 0) {
                    // Position 0 always hides the bar, and any position past 1 always shows it.
                    if (this.activity.sortLayout.getVisibility() != View.INVISIBLE) {
                        this.activity.sortLayout.setVisibility(View.INVISIBLE);
                    }
                } else if (i > 1 && this.activity.sortLayout.getVisibility() != View.VISIBLE) {
                    this.activity.sortLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // For other types the bar hides only when position 0 sits exactly at the top, and
                // shows at any later position; partial scrolls inside position 0 leave it as it
                // is.
                if (i == 0 && top == 0 && this.activity.sortLayout.getVisibility() != View.INVISIBLE) {
                    this.activity.sortLayout.setVisibility(View.INVISIBLE);
                }
                if (i > 0 && this.activity.sortLayout.getVisibility() != View.VISIBLE) {
                    this.activity.sortLayout.setVisibility(View.VISIBLE);
                }
            }
            // When isBrandFilterId holds for this position, direction is judged in pixels from
            // getListScrollTop; otherwise it is judged by comparing first visible positions.
            if (SearchResultActivity.isBrandFilterId(this.activity, i)) {
                i2 = SearchResultActivity.getListScrollTop(this.activity);
                // Moves of scrollThreshold pixels or less are ignored. With threshold 10, going
                // from 100 to 95 does nothing, while 100 to 80 hides the search bar. scrollY is
                // stored either way, so the threshold applies to each step rather than to total
                // drift.
                if (Math.abs(this.activity.scrollY - i2) <= this.activity.scrollThreshold) {
                    i4 = 0;
                }
                if (i4 != 0) {
                    if (this.activity.scrollY > i2) {
                        SearchResultActivity.hideSearchBar(this.activity, i);
                    } else {
                        SearchResultActivity.showSearchBar(this.activity, i);
                    }
                }
                this.activity.scrollY = i2;
            } else {
                // A larger first position than the stored one hides the search bar, and the same
                // or smaller shows it. Both stored values are then refreshed for the next
                // callback.
                if (i > this.activity.brandFilterId) {
                    SearchResultActivity.hideSearchBar(this.activity, i);
                } else {
                    SearchResultActivity.showSearchBar(this.activity, i);
                }
                this.activity.scrollY = SearchResultActivity.getListScrollTop(this.activity);
                this.activity.brandFilterId = i;
            }
        }
    }
}
