package com.alveno.cs.activity;

import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.DialogUtils;

final class LoginDialogListener implements DialogUtils.OnDialogConfirmListener {
    final SearchActivity2 activity;

    LoginDialogListener(SearchActivity2 searchActivity2) {
        activity = searchActivity2;
    }

    @Override
    public final void onDialogClick(boolean z) {
        // Only a false answer opens LoginActivity and finishes the search screen.
        if (!z) {
            ActivityNavigator.turnToActivity(this.activity, LoginActivity.class, null);
            this.activity.finish();
        }
    }
}
