/*
 * Confirm action of the dialog that BankCardPayPswHandler shows when the business code is not 1.
 * It reaches the activity through that handler and opens ModifyPayPswActivity from the application
 * context, leaving BankCardChangeActivity open.
 */
package com.alveno.cs.personal.activity;

import com.alveno.cs.activity.ModifyPayPswActivity;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.CommonUtils;

final class PayPswSetupListener
    implements CommonUtils.ClickCallback
{
    final BankCardPayPswHandler parent;
    
    PayPswSetupListener(BankCardPayPswHandler bankcardpaypswhandler)
    {
        parent = bankcardpaypswhandler;
    }

    @Override
    public final void onClick()
    {
        ActivityNavigator.turnToActivity(parent.activity.getApplicationContext(), ModifyPayPswActivity.class, null);
    }
}
