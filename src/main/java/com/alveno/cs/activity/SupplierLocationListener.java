package com.alveno.cs.activity;

import com.alveno.cs.util.ViewLocationHelper;

/** Shows the guide dialog at the located first supplier row. */
final class SupplierLocationListener implements ViewLocationHelper.ViewLocationListener {
    final SearchSupplierResultActivity activity;

    SupplierLocationListener(SearchSupplierResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGetViewLocation(int x, int y, int top) {
        activity.showGuideDialog(x, y);
    }
}
