/*
 * Watches the goods RecyclerView and switches the fragment's swipe layout into loading-more once
 * scrolling stops at the bottom; GoodsResponseHandler clears that flag again when the page request
 * finishes.
 */
package com.alveno.cs.Supermarket818.fragment;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

final class GoodsScrollListener extends RecyclerView.OnScrollListener {
    final PreStore818GoodsFragment fragment;

    GoodsScrollListener(PreStore818GoodsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // idle and unable to scroll further down: bottom reached, start loading more
        if (newState == 0 && !ViewCompat.canScrollVertically(recyclerView, 1)) {
            fragment.swipeLayout.setLoadingMore(true);
        }
    }
}
