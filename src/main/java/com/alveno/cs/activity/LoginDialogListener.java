/*
 * Listens for the answer to a confirmation dialog shown from any Activity and sends the user to
 * LoginActivity when the answer is false.
 */
package com.alveno.cs.activity;

import android.app.Activity;

import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.DialogUtils;

final class LoginDialogListener implements DialogUtils.OnDialogConfirmListener {
    final Activity activity;

    LoginDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDialogClick(boolean z) {
        // Only a false answer opens LoginActivity and finishes the calling screen.
        if (!z) {
            ActivityNavigator.turnToActivity(this.activity, LoginActivity.class, null);
            // Finishing after the navigation removes the calling screen, so going back from login
            // does not return to it.
            this.activity.finish();
        }
    }
}
