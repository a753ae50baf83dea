/*
 * Confirm handler for the red package dialog. Confirming opens MyRedPackageActivity; declining
 * does nothing.
 */
package com.alveno.cs.springactivity.activity;

import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.personal.activity.MyRedPackageActivity;
import com.alveno.cs.util.DialogUtils;

final class SpringActivityRedPackageDialogListener implements DialogUtils.OnDialogConfirmListener
{
    final SpringActivity activity;

    SpringActivityRedPackageDialogListener(SpringActivity activity)
    {
        this.activity = activity;
    }

    public final void onDialogClick(boolean confirmed)
    {
        if (confirmed) {
            // The application context is used to start the screen instead of the activity itself.
            ActivityNavigator.turnToActivity(this.activity
                    .getApplicationContext(), MyRedPackageActivity.class, null);
        }
    }
}
