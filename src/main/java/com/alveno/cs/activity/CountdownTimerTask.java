/*
 * Timer task that hands each tick to a CountdownRunnable on the UI thread, because views must not
 * be touched from the timer thread.
 */
package com.alveno.cs.activity;

import java.util.TimerTask;

final class CountdownTimerTask extends TimerTask {
    CountdownTimerTask(MyOrderInfoActivity myorderinfoactivity) {
        activity = myorderinfoactivity;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new CountdownRunnable(this));
    }

    final MyOrderInfoActivity activity;
}
