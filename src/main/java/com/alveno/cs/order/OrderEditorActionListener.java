/*
 * Handles the keyboard action on the order search box. For action id 3 it hides the soft keyboard,
 * stores the trimmed text as the activity's keyword and starts a first-page search that replaces
 * the list; if the keyword is blank it shows a prompt toast instead.
 */
package com.alveno.cs.order;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class OrderEditorActionListener implements TextView.OnEditorActionListener {
    final OrderSearchActivity activity;

    OrderEditorActionListener(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean b = false;
        // Only action id 3 is consumed. Any other action returns false, so the widget's default
        // handling still runs.
        if (actionId == 3) {
            ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
            // Trimming means input made only of spaces counts as empty.
            activity.searchKeyword = activity.searchEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(activity.searchKeyword)) {
                activity.pageIndex = 1;
                activity.isRefresh = true;
                activity.searchOrders();
            } else {
                activity.displayToast("请输入订单号");
            }
            b = true;
        }
        return b;
    }
}
