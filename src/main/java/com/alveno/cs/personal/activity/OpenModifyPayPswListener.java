/*
 * Dialog callback for WithDrawActivity. It opens ModifyPayPswActivity from the application context
 * without finishing the withdraw screen.
 */
package com.alveno.cs.personal.activity;

import com.alveno.cs.activity.ModifyPayPswActivity;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.CommonUtils;

final class OpenModifyPayPswListener
    implements CommonUtils.ClickCallback
{
    final WithDrawActivity activity;
    
    OpenModifyPayPswListener(WithDrawActivity withdrawactivity)
    {
        activity = withdrawactivity;
    }

    @Override
    public final void onClick()
    {
        ActivityNavigator.turnToActivity(activity.getApplicationContext(), ModifyPayPswActivity.class, null);
    }
}
