/*
 * Forwards adapter notifications to the owning WheelView: a data change calls
 * invalidateWheel(false) and a data-set invalidation calls invalidateWheel(true).
 */
package com.alveno.cs.customview.wheel.views;

import android.database.DataSetObserver;

final class WheelDataObserver extends DataSetObserver {
    final WheelView wheelView;

    WheelDataObserver(WheelView view) {
        wheelView = view;
    }

    @Override
    public final void onChanged()
    {
        wheelView.invalidateWheel(false);
    }

    @Override
    public final void onInvalidated()
    {
        wheelView.invalidateWheel(true);
    }
}
