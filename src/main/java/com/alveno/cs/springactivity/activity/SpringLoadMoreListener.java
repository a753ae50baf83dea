/*
 * Handles the list's load-more gesture by asking the activity for the next page of goods.
 */
package com.alveno.cs.springactivity.activity;

import com.alveno.cs.customview.XListView;

final class SpringLoadMoreListener implements XListView.OnXListViewListener
{
    final SpringActivity activity;

    SpringLoadMoreListener(SpringActivity activity)
    {
        this.activity = activity;
    }

    public final void onLoadMore()
    {
        // pageIndex advances before the request is made, so pageIndex 1 becomes 2 and page 2 is
        // then requested.
        activity.pageIndex = (1 + activity.pageIndex);
        // The second argument is currentTab plus one, so tab 0 passes 1.
        activity.getGoodData(activity.pageIndex, activity.currentTab + 1);
    }

    /**
     * Refresh does nothing here.
     */
    public final void onRefresh()
    {
    }
}
