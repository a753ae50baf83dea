/*
 * Waits for the activity's bottom layout to be measured, then gives the order list a bottom margin
 * equal to that height so the list ends above the bottom bar.
 */
package com.alveno.cs.activity;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

final class BottomMarginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SureOrderActivity activity;
    final RelativeLayout.LayoutParams params;

    BottomMarginLayoutListener(SureOrderActivity sureorderactivity, RelativeLayout.LayoutParams layoutparams) {
        activity = sureorderactivity;
        params = layoutparams;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener removes itself first so the margin is set only once. setLayoutParams below
        // requests a new layout, which would otherwise call this listener again.
        activity.bottomLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int i = activity.bottomLayout.getHeight();
        params.setMargins(0, 0, 0, i);
        activity.orderListView.setLayoutParams(params);
    }
}
