/*
 * Relays adapter notifications to HorizontalListView, updating its state and then asking for a
 * redraw and a layout pass.
 */
package com.alveno.cs.customview;

import android.database.DataSetObserver;

/**
 * data observer
 *
 */
final class HorizontalListViewDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalListViewDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        // Set first so it is already true when onDataSetUpdated and the layout pass run.
        listView.dataChanged = true;
        listView.onDataSetUpdated();
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        // Unlike onChanged, this does not set dataChanged; reset runs instead.
        listView.onDataSetUpdated();
        /**
         * 恢复listView到最初的状态
         */
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
