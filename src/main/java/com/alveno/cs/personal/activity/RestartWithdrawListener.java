/*
 * Dialog callback that finishes WithDrawActivityNext and starts a fresh WithDrawActivity,
 * launching it with the finished activity's getContext().
 */
package com.alveno.cs.personal.activity;

import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.CommonUtils;

final class RestartWithdrawListener
    implements CommonUtils.ClickCallback
{
    final WithDrawActivityNext activity;
    
    RestartWithdrawListener(WithDrawActivityNext withdrawactivitynext)
    {
        activity = withdrawactivitynext;
    }

    @Override
    public final void onClick()
    {
        activity.finish();
        ActivityNavigator.turnToActivity(activity.getContext(), WithDrawActivity.class, null);
    }
}
