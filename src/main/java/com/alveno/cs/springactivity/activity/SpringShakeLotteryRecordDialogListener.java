/*
 * Confirm handler for the lottery record dialog: confirming opens LotteryRecordActivity, declining
 * does nothing.
 */
package com.alveno.cs.springactivity.activity;

import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.personal.activity.LotteryRecordActivity;
import com.alveno.cs.util.DialogUtils;

final class SpringShakeLotteryRecordDialogListener implements DialogUtils.OnDialogConfirmListener
{
  final SpringShakeActivity activity;

  SpringShakeLotteryRecordDialogListener(SpringShakeActivity activity)
  {
    this.activity = activity;
  }

  public final void onDialogClick(boolean confirmed)
  {
    // The screen is started with the application context rather than the activity.
    if (confirmed)
      ActivityNavigator.turnToActivity(activity.getApplicationContext(), LotteryRecordActivity.class, null);
  }
}
