package com.alveno.cs.personal.activity;

import com.alveno.cs.util.CommonUtils;

/**
 * Closes WithDrawActivityNext and reports result code 1001 to the activity that started it.
 */
final class FinishWithResultListener
    implements CommonUtils.ClickCallback
{
    final WithDrawActivityNext activity;
    
    FinishWithResultListener(WithDrawActivityNext withdrawactivitynext)
    {
        activity = withdrawactivitynext;
    }

    @Override
    public final void onClick()
    {
        // the result has to be set before finish() so that it is delivered
        activity.setResult(1001);
        activity.finish();
    }
}
