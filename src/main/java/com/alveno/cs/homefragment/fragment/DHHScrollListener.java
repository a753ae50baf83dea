/*
 * Shows the pinned filter bar while the list's own filter bar has scrolled up to it or past it,
 * and hides the pinned bar otherwise. The check runs on every scroll callback.
 */
package com.alveno.cs.homefragment.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.alveno.cs.customview.XListView;

/**
 * 滑动监听
 */
final class DHHScrollListener implements XListView.OnXScrollingListener {
    final DHHFragment fragment;
    DHHScrollListener(DHHFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * XListView滑动时调用
     */
    @Override
    public final void onXScrolling(View view) {

    }
    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {

    }
    @Override
    public final void onScroll(AbsListView absListView, int i, int i1, int i2) {
        //获取条件所在位置
        this.fragment.conditionLayout.getLocationOnScreen(this.fragment.screenLocation);
        int conditionTop = fragment.screenLocation[1];
        //获取筛选框所在位置
        this.fragment.searchLayout.getLocationOnScreen(this.fragment.screenLocation);
        int searchTop = this.fragment.screenLocation[1];
        // Compares screen y values. Example: conditionTop 300 and searchTop 120 hide the pinned
        // bar; after scrolling to conditionTop 100, it shows.
        if (conditionTop <= searchTop) {
            this.fragment.searchLayout.setVisibility(View.VISIBLE);
        } else {
            this.fragment.searchLayout.setVisibility(View.GONE);
        }
    }
}
