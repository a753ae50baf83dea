/*
 * Wraps HorizontalListView.requestLayout in a Runnable so it can be run later.
 */
package com.alveno.cs.customview;

final class RequestLayoutRunnable implements Runnable {
    final HorizontalListView listView;

    RequestLayoutRunnable(HorizontalListView listView) {
        this.listView = listView;
    }


    @Override
    public void run() {
        listView.requestLayout();
    }
}
