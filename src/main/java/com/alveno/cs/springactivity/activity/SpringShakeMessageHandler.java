/*
 * Runs a two-step shake sequence keyed by arg1. Message 1 starts the center animation and
 * schedules message 2 through activity.handler 3000 ms later. Message 2 calls getWinInfo, and
 * other arg1 values are ignored.
 */
package com.alveno.cs.springactivity.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;

final class SpringShakeMessageHandler extends Handler
{
    final SpringShakeActivity activity;

    SpringShakeMessageHandler(SpringShakeActivity activity)
    {
        this.activity = activity;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.arg1) {
            case 1:
                // The cast requires centerView's drawable to be an AnimationDrawable; keeping it
                // on the activity lets other code stop it.
                activity.centerAnimation = ((AnimationDrawable) activity.centerView
                        .getDrawable());
                if (activity.centerAnimation != null)
                    activity.centerAnimation.start();

                Message mess = activity.handler.obtainMessage();
                mess.arg1 = 2;
                // The 3000 ms delay lets the animation play before win info is requested.
                activity.handler.sendMessageDelayed(mess, 3000L);
                break;
            case 2:
                activity.getWinInfo();
        }
    }
}
