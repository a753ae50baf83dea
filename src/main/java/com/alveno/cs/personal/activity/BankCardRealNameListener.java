/*
 * Reacts to the real-name dialog in BankCardChangeActivity, using the MyBankCardBean captured at
 * construction. A confirmed answer does nothing. Otherwise a status of 0 or 3 first opens
 * RealNameAuthenticActivity, and in every non-confirmed case the change activity is finished.
 */
package com.alveno.cs.personal.activity;

import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.personal.bean.MyBankCardBean;

final class BankCardRealNameListener
    implements DialogUtils.OnDialogConfirmListener
{
    final BankCardChangeActivity activity;
    final MyBankCardBean bean;
    
    BankCardRealNameListener(BankCardChangeActivity bankcardchangeactivity, MyBankCardBean mybankcardbean)
    {
        activity = bankcardchangeactivity;
        bean = mybankcardbean;
    }

    @Override
    public final void onDialogClick(boolean confirmed)
    {
        if (!confirmed)
        {
            if (bean.getRealNameStatus() == 0 || bean.getRealNameStatus() == 3)
                ActivityNavigator.turnToActivity(activity, RealNameAuthenticActivity.class, null);
            activity.finish();
        }
    }
}
