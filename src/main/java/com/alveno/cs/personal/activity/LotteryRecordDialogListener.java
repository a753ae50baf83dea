/*
 * Reacts to LotteryRecordActivity's confirm dialog: true closes the activity, while false reloads
 * from page 1 with getData's first argument set to true.
 */
package com.alveno.cs.personal.activity;

import com.alveno.cs.util.DialogUtils;

final class LotteryRecordDialogListener implements DialogUtils.OnDialogConfirmListener {
    final LotteryRecordActivity activity;

    LotteryRecordDialogListener(LotteryRecordActivity lotteryRecordActivity) {
        activity = lotteryRecordActivity;
    }

    @Override
    public final void onDialogClick(boolean shouldFinish) {
        if(shouldFinish) {
            activity.finish();
        } else {
            // pageIndex is reset first, so later load-more requests count on from 1.
            activity.pageIndex = 1;
            activity.getData(true, activity.pageIndex);
        }
    }
}
