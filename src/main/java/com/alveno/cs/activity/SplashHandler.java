/*
 * Drives SplashActivity through message codes. Code 1000 checks login and navigates, 1001 opens
 * GuideActivity, and 1002 advances progressTicks by 100. Each 1002 message either redraws the
 * progress view and reschedules itself 100 ms later, or, once the delay is exceeded, calls
 * goToNext and stops.
 */
package com.alveno.cs.activity;

import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {

    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                activity.goToActivity(GuideActivity.class);
                break;
            case 1002:
                // Countdown tick every 100 ms until the splash delay has passed
                activity.progressTicks += 100;
                // Starting from 0 with splashDelay 3000, the view shows 1 to 30 on the first 30
                // ticks. The 31st tick reaches 3100 and navigates on.
                if (activity.progressTicks > activity.splashDelay) {
                    StringBuilder endLog = new StringBuilder("动画结束======》").append(System.currentTimeMillis());
                    activity.goToNext();
                    break;
                }
                activity.progressView.setTimes(activity.progressTicks / 100);
                activity.progressView.postInvalidate();
                activity.handler.sendEmptyMessageDelayed(1002, 100);
                break;
            case 1000:
                activity.checkLoginAndNavigate();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
