package com.alveno.cs.activity;

import com.alveno.cs.util.ViewLocationHelper;

/** Locates the first supplier row, below the list's header rows. */
final class SupplierLocateRunnable implements Runnable {
    final SearchSupplierResultActivity activity;

    SupplierLocateRunnable(SearchSupplierResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ViewLocationHelper.setOnGetViewLocationListener(activity.dataObserver);
        // No row yet means a null view, which ViewLocationHelper ignores.
        ViewLocationHelper.getViewLocation(activity, activity.listView.getChildAt(
                activity.listView.getHeaderViewsCount() - activity.listView.getFirstVisiblePosition()));
    }
}
