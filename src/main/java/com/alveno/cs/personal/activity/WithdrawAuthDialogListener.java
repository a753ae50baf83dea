/*
 * Handles the real-name dialog in WithDrawActivity, using the withdrawInfo the activity already
 * holds. Confirming does nothing. Otherwise a RealNameStatus of 0 or 3 opens
 * RealNameAuthenticActivity, and the withdraw screen finishes either way.
 */
package com.alveno.cs.personal.activity;

import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.DialogUtils;

final class WithdrawAuthDialogListener
    implements DialogUtils.OnDialogConfirmListener
{
    final WithDrawActivity activity;
    
    WithdrawAuthDialogListener(WithDrawActivity withdrawactivity)
    {
        activity = withdrawactivity;
    }

    @Override
    public final void onDialogClick(boolean confirmed)
    {
        if (!confirmed)
        {
            if (activity.withdrawInfo.RealNameStatus == 0 || activity.withdrawInfo.RealNameStatus == 3)
                ActivityNavigator.turnToActivity(activity, RealNameAuthenticActivity.class, null);
            activity.finish();
        }
    }
}
