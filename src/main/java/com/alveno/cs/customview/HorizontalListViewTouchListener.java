/*
 * Hands every touch on the list to its gestureDetector; the detector's result decides whether the
 * event is consumed.
 */
package com.alveno.cs.customview;

import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class HorizontalListViewTouchListener implements View.OnTouchListener {
    final HorizontalListView listView;

    HorizontalListViewTouchListener(HorizontalListView listView) {
        this.listView = listView;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        NBSEventTrace.onTouchEvent(v, event);
        return listView.gestureDetector.onTouchEvent(event);
    }

}
