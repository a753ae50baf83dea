/*
 * Runs after a withdraw result dialog in WithDrawActivityNext and picks the next screen from the
 * code given at construction. WithDrawActivity is always finished by name first. Code 2 restarts
 * WithDrawActivity, 3 goes to LoginActivity, 7 keeps the current screen, and 5 or any other code
 * just finishes it.
 */
package com.alveno.cs.personal.activity;

import com.alveno.cs.activity.LoginActivity;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.CommonUtils;

final class NextActionClickListener
    implements CommonUtils.ClickCallback
{
    final WithDrawActivityNext next;
    final int code;
    
    NextActionClickListener(WithDrawActivityNext withdrawactivitynext, int i)
    {
        next = withdrawactivitynext;
        code = i;
    }

    @Override
    public final void onClick()
    {
        next.finishActivity("com.alveno.cs.personal.activity.WithDrawActivity");
        
    switch (code) {
        case 2:
            next.finish();
            ActivityNavigator.turnToActivity(next.getContext(), WithDrawActivity.class, null);
            break;

        case 3:
            next.finish();
            ActivityNavigator.turnToActivity(next.getContext(), LoginActivity.class, null);
            break;

        case 5:
            next.finish();
            break;

        case 7:
            break;

        default:
            next.finish();
            break;
        }
    }
}
