package com.alveno.cs.homefragment.view;

import android.os.Handler;
import android.os.Message;

final class PagerAutoScrollHandler extends Handler {
    final MyViewPager pager;

	PagerAutoScrollHandler(MyViewPager myViewPager) {
		super();
        pager = myViewPager;
	}

	@Override
	public final void handleMessage(Message message) {
        // Any other message stops auto-scroll by dropping the queued loop message.
        if(message.what == pager.loopMessage)  {
            pager.setCurrentItem(pager.pendingPosition);
            MyViewPager myviewpager = pager;
            // pendingPosition only ever grows here; nothing in this class wraps it.
            myviewpager.pendingPosition++;
            // Re-posts itself, so the loop keeps running until a different message arrives or the
            // pager stops it.
            pager.loopHandler.sendEmptyMessageDelayed(pager.loopMessage, pager.intervalMillis);
        } else  {
            pager.loopHandler.removeMessages(pager.loopMessage);
        }
    }
}
