/*
 * Dialog callback for WithDrawActivityNext. It opens ModifyBindPhoneActivity from the application
 * context and leaves the current withdraw screen open.
 */
package com.alveno.cs.personal.activity;

import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.CommonUtils;

final class OpenModifyBindPhoneListener
    implements CommonUtils.ClickCallback
{
    final WithDrawActivityNext activity;
    
    OpenModifyBindPhoneListener(WithDrawActivityNext withdrawactivitynext)
    {
        activity = withdrawactivitynext;
    }

    @Override
    public final void onClick()
    {
        ActivityNavigator.turnToActivity(activity.getApplicationContext(), ModifyBindPhoneActivity.class, null);
    }
}
