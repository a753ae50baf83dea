/*
 * Timer task that, on each run, sends a new Message carrying its fixed what value to the handler.
 * It runs on the Timer's thread, and the message is delivered on the handler's looper thread.
 */
package com.alveno.cs.util;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

final class MessageTimerTask extends TimerTask {
    final int what;
    final Handler handler;

    MessageTimerTask(int i, Handler handler) {
        what = i;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }
}
