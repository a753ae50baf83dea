/*
 * Exit handler for the shake screen: declining closes the H5 screen named by class, opens
 * MainActivity and finishes this activity.
 */
package com.alveno.cs.springactivity.activity;

import android.content.Intent;

import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.util.DialogUtils;

final class SpringShake2ExitDialogListener implements DialogUtils.OnDialogConfirmListener
{
    final SpringShakeActivity2 activity;

    SpringShake2ExitDialogListener(SpringShakeActivity2 activity)
    {
        this.activity = activity;
    }

    public final void onDialogClick(boolean confirmed)
    {
        // Only the unconfirmed answer (false) leads anywhere; confirming leaves the user on this
        // screen.
        if (!confirmed) {
            this.activity.finishActivity("com.alveno.cs.h5.activity.NormalH5Activity");
            Intent intent = new Intent(this.activity, MainActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
