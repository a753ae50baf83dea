/*
 * Reads the header's size once layout is known, then removes itself, so it runs only on the first
 * global layout.
 */
package com.alveno.cs.customview;

import android.view.ViewTreeObserver;

final class XListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    XListViewLayoutListener(XListView listView) {
        this.listView = listView;
    }


    @Override
    public void onGlobalLayout() {
        // The header content's laid-out height becomes both the pull threshold and the header's
        // original height.
        listView.pullThreshold = listView.headerContent.getHeight();
        listView.header.setOringnalHeight(listView.pullThreshold);
        listView.header.initGifHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
