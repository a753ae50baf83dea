/*
 * Runs the supplier search when the keyboard sends action id 3, which is
 * EditorInfo.IME_ACTION_SEARCH.
 */
package com.alveno.cs.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

/**
 * The keyboard's search key does what the search button does.
 */
final class SearchSupplierEditorAction implements TextView.OnEditorActionListener {
    final SearchSupplierResultActivity activity;

    SearchSupplierEditorAction(SearchSupplierResultActivity searchSupplierResultActivity) {
        activity = searchSupplierResultActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Other actions return false, so the system handles them as usual.
        if (i != 3) {
            return false;
        }
        String content = activity.searchEdit.getText().toString().trim();
        // Returning true consumes the key even though nothing is searched.
        if (content.equals("")) {
            activity.displayToast("请输入要搜索的内容");
            return true;
        }
        MobclickAgent.onEvent(activity, "SearchSupplier");
        // trim only removes whitespace at the ends, so carriage returns, tabs and newlines inside
        // the text are stripped here as well.
        activity.keyword = content.replaceAll("\r|\t|\n", "");
        // Resetting to page 1 and clearing the list makes the new results replace the old ones;
        // the keyword is saved to history before loading.
        activity.page = 1;
        activity.suppliers.clear();
        activity.listView.setVisibility(View.VISIBLE);
        activity.saveHistory(activity.keyword);
        activity.loadSuppliers(true);
        return true;
    }
}
