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
        HorizontalListView.access$1700(listView);
        HorizontalListView.access$1800(listView);
        listView.onDataSetUpdated();
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        HorizontalListView.access$1800(listView);
        listView.onDataSetUpdated();
        /**
         * 恢复listView到最初的状态
         */
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
