/*
 * Confirm handler for a GetRedEnvelopeActivity dialog that opens MyRedPackageActivity on confirm
 * only.
 */
package com.alveno.cs.homefragment.activity;

import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.personal.activity.MyRedPackageActivity;
import com.alveno.cs.util.DialogUtils;

final class RedEnvelopeOpenMyPackageListener implements DialogUtils.OnDialogConfirmListener {
    final GetRedEnvelopeActivity activity;

    RedEnvelopeOpenMyPackageListener(GetRedEnvelopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(boolean isTure) {
        if (isTure) {
            // Starts the screen through the application context rather than the activity itself.
            ActivityNavigator.turnToActivity(activity.getApplicationContext(), MyRedPackageActivity.class, null);
        }
    }
}
