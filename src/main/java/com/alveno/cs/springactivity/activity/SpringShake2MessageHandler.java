/*
 * Runs a two-step shake sequence keyed by arg1. Message 1 starts the center animation and
 * schedules message 2 through activity.handler 3000 ms later. Message 2 asks the activity for win
 * info. Other arg1 values are ignored.
 */
package com.alveno.cs.springactivity.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;

final class SpringShake2MessageHandler extends Handler
{
    final SpringShakeActivity2 activity;

    SpringShake2MessageHandler(SpringShakeActivity2 activity2)
    {
        this.activity = activity2;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.arg1) {
            case 1:
                // The cast requires centerView's drawable to be an AnimationDrawable; the result
                // is kept on the activity so other code can stop it.
                activity.centerAnimation = ((AnimationDrawable) activity.centerView
                        .getDrawable());
                if (activity.centerAnimation != null)
                    activity.centerAnimation.start();

                Message mess = activity.handler.obtainMessage();
                mess.arg1 = 2;
                // The 3000 ms delay lets the animation play before getWinInfo runs.
                activity.handler.sendMessageDelayed(mess, 3000L);
                break;
            case 2:
                activity.getWinInfo();
                break;
        }
    }
}
