/*
 * Gives WithDrawActivityNext a dialog callback that does nothing when clicked; the stored activity
 * is never read.
 */
package com.alveno.cs.personal.activity;

import com.alveno.cs.util.CommonUtils;

final class NoOpClickListener
    implements CommonUtils.ClickCallback
{
    final WithDrawActivityNext activity;
    
    NoOpClickListener(WithDrawActivityNext withdrawactivitynext)
    {
        activity = withdrawactivitynext;
    }

    @Override
    public final void onClick()
    {
    }
}
