/*
 * Runs a search in SearchActivity2 when the search box fires editor action 3 with non-blank text,
 * and consumes the event.
 */
package com.alveno.cs.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class Search2EditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity2 activity;

    Search2EditorActionListener(SearchActivity2 searchActivity2) {
        activity = searchActivity2;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i != 3) {
            return false;
        }
        // The trimmed text is stored before the blank check, so a blank submission still
        // overwrites keyword with an empty string before returning false.
        this.activity.keyword = this.activity.searchEdit.getText().toString().trim();
        if (this.activity.keyword.equals("")) {
            return false;
        }
        this.activity.searchKeyword(this.activity.keyword);
        return true;
    }
}
