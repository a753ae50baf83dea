/*
 * Click on a search-history entry: it logs the keySearch_history event, trims the captured
 * TextView's text and passes it to the activity's saveHistoryAndSearch with 0 and false.
 */
package com.alveno.cs.fragment;

import android.view.View;
import android.widget.TextView;

import com.alveno.cs.util.EventTracker;

final class SearchHistoryClickListener implements android.view.View.OnClickListener {

    SearchHistoryClickListener(SearchFragment searchFragment, TextView textview) {
        this.searchFragment = searchFragment;
        this.searchInput = textview;
    }

    @Override
    public final void onClick(View view) {
        EventTracker.getInstance().onEvent("keySearch_history");
        String phrase = searchInput.getText().toString().trim();
        searchFragment.activity.saveHistoryAndSearch(phrase, 0, false);
    }

    final SearchFragment searchFragment;
    final TextView searchInput;
}
