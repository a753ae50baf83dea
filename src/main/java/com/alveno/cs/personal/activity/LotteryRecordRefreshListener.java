/*
 * Maps the list's pull gestures to paged loads, using LotteryRecordActivity's shared pageIndex as
 * the page cursor.
 */
package com.alveno.cs.personal.activity;

import com.alveno.cs.customview.XListView;

final class LotteryRecordRefreshListener implements XListView.OnXListViewListener {
    final LotteryRecordActivity activity;

    LotteryRecordRefreshListener(LotteryRecordActivity lotteryRecordActivity) {
        activity = lotteryRecordActivity;
    }

    @Override
    public final void onLoadMore() {
        // The page number is advanced before the request; LotteryRecordResponseHandler.onFailure
        // steps it back if the load fails.
        activity.pageIndex = activity.pageIndex + 1;
        activity.getData(false, activity.pageIndex);
    }

    @Override
    public final void onRefresh() {
        // A refresh always restarts at page 1 and passes false to getData.
        activity.pageIndex = 1;
        activity.getData(false, activity.pageIndex);
    }
}
