/*
 * Callback that SwipeToLoadLayout invokes once each time a load begins.
 */
package com.alveno.cs.customview.swipetoloadlayout;

/**
 * 上拉加载更多的回调
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
