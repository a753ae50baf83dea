/*
 * Handler that, for any message, dismisses its dialog and may then open a follow-up gift dialog. A
 * message with what 2 opens a type 3 dialog showing message, whose button may lead to the lottery
 * records. Otherwise a type of 1 opens a type 2 dialog with a no-op listener, and any other type
 * opens nothing.
 */
package com.alveno.cs.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

final class GiftDialogHandler extends Handler {
    final Dialog dialog;
    /**
     * Read by LotteryRecordListener through its handler reference to start the records screen.
     */
    final Context context;

    final String message;
    final int type;

    GiftDialogHandler(Dialog dialog, Context context, String message, int type) {
        this.dialog = dialog;
        this.context = context;
        this.message = message;
        this.type = type;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissed before the check, so every message closes the current dialog even when no new
        // one follows.
        dialog.dismiss();
        if (msg.what == 2) {
            DialogUtils.getSureReceiveGiftDialog(context, new LotteryRecordListener(this), 3, message);
        } else if (type == 1) {
            DialogUtils.getSureReceiveGiftDialog(context, new EmptyDialogListener(this), 2, null);
        }
    }
}
