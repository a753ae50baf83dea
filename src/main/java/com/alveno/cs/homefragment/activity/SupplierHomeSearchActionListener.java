/*
 * Starts a supplier-home goods search when the keyboard's search action is pressed.
 */
package com.alveno.cs.homefragment.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SupplierHomeSearchActionListener implements TextView.OnEditorActionListener {
    final SupplierHomeActivity activity;

    SupplierHomeSearchActionListener(SupplierHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.searchGoods();
            // Returning true consumes the search action; other actions return false so the default
            // handling runs.
            return true;
        }
        return false;

    }
}
