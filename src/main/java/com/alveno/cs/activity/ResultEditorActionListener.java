/*
 * Starts a fresh keyword search in SearchResultActivity when the search box submits. It cleans the
 * keyword, resets the filter and URL parameters and paging, empties the brand and category lists,
 * saves the keyword to history and asks loadMore for the first page.
 */
package com.alveno.cs.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

final class ResultEditorActionListener implements TextView.OnEditorActionListener {
    final SearchResultActivity activity;

    ResultEditorActionListener(SearchResultActivity searchResultActivity) {
        activity = searchResultActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only action id 3 is handled; any other action returns false and keeps the framework's
        // default handling.
        if (i != 3) {
            return false;
        }
        String keyword = this.activity.searchEdit.getText().toString().trim();
        // Blank or whitespace-only input returns false and leaves the previous search state
        // untouched.
        if (keyword.equals("")) {
            return false;
        }
        // The keyword goes as the request parameter "kw"; CR, tab, newline and "%" are
        // stripped. For example "a%b" becomes "ab".
        this.activity.keyword = keyword.replaceAll("\r|\t|\n|%", "");
        this.activity.filterParams = "";
        this.activity.baseParams = "";
        this.activity.urlParams = "";
        this.activity.kwParam = this.activity.keyword;
        // shopParam is the only part added back to the freshly emptied urlParams, and only when it
        // is non-empty.
        if (!TextUtils.isEmpty(this.activity.shopParam)) {
            this.activity.urlParams = this.activity.urlParams + this.activity.shopParam;
        }
        this.activity.pageNo = 1;
        // Both lists are emptied so that brands and categories from the new response are not
        // appended to the old keyword's.
        this.activity.brandList.clear();
        this.activity.categoryList.clear();
        this.activity.listView.setVisibility(View.VISIBLE);
        SearchResultActivity.saveHistory(this.activity, this.activity.keyword);
        SearchResultActivity.clearLoadingMore(this.activity);
        this.activity.loadMore(true);
        return true;
    }
}
