/*
 * Confirm handler for an empty-result dialog; onDialogClick does nothing for either answer.
 */
package com.alveno.cs.springactivity.activity;

import com.alveno.cs.util.DialogUtils;

final class SpringShake2EmptyDialogListener implements DialogUtils.OnDialogConfirmListener
{
    final SpringShakeActivity2 activity;

    SpringShake2EmptyDialogListener(SpringShakeActivity2 activity)
    {
        this.activity = activity;
    }

    public final void onDialogClick(boolean confirmed)
    {
    }
}
