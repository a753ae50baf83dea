/*
 * Submits a search in SearchActivity on editor action 3 with non-blank trimmed box text. It stores
 * the keyword and calls doSearch.
 */
package com.alveno.cs.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returning false for other actions or for blank text leaves the event to the framework.
        if (i != 3) {
            return false;
        }
        this.activity.keyword = this.activity.searchEditText.getText().toString().trim();
        if (this.activity.keyword.equals("")) {
            return false;
        }
        this.activity.doSearch(this.activity.keyword);
        return true;
    }
}
