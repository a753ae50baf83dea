/*
 * UI-thread step of the order countdown: each run shows overdueHour and overdueMinute in
 * overdueText and then lowers the stored time by one minute.
 */
package com.alveno.cs.activity;

final class CountdownRunnable implements Runnable {
    CountdownRunnable(CountdownTimerTask countdowntimertask) {
        timerTask = countdowntimertask;
    }

    @Override
    public final void run() {
        if (timerTask.activity.overdueMinute >= 0 && timerTask.activity.overdueHour >= 0) {
            timerTask.activity.overdueText.setText(timerTask.activity.overdueHour + "\u5C0F\u65F6" + timerTask.activity.overdueMinute + "\u5206\u949F");
            timerTask.activity.overdueMinute--;
            // borrow an hour once the minutes run out
            if (timerTask.activity.overdueMinute < 0) {
                timerTask.activity.overdueHour--;
                timerTask.activity.overdueMinute = 59;
            }
        } else {
            // For example, at 0 and 0 the text shows zero, the minute drops to -1, the hour
            // becomes -1 with minute 59, and every later run lands here.
            timerTask.activity.overdueText.setText("0\u5C0F\u65F60\u5206\u949F");
        }
    }

    final CountdownTimerTask timerTask;
}
