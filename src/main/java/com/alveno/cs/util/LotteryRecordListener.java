/*
 * Dialog listener that opens LotteryRecordActivity from the context of its GiftDialogHandler,
 * passing 1, when the dialog reports false.
 */
package com.alveno.cs.util;

import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.personal.activity.LotteryRecordActivity;

final class LotteryRecordListener implements DialogUtils.OnDialogConfirmListener{
    final GiftDialogHandler handler;

    LotteryRecordListener(GiftDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDialogClick(boolean bool) {
        // A true click does nothing; only false navigates.
        if (!bool) {
            ActivityNavigator.turnToActivity(handler.context, LotteryRecordActivity.class, 1);
        }
    }
}
