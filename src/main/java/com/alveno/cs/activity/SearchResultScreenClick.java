/*
 * Handles clicks in the sift popup through activity fields that it reads and writes directly.
 * brandIndex, categoryIndex and priceIndex hold the current choices, with -1 meaning nothing is
 * chosen. The price tabs pass their 1–4 index to SearchResultActivity.selectPriceView. Confirm
 * reads the chosen entries from brandList and categoryList, clears both lists and then reloads.
 */
package com.alveno.cs.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.R;

/**
 * Clicks inside the sift popup: the four price ranges, reset and confirm. Confirm puts the chosen
 * brand, category and price range into baseParams, which the sort clicks keep, and searches again
 * from page 1.
 */
final class SearchResultScreenClick implements View.OnClickListener {
    /**
     * Package-private activity fields are shared state, written here and read by the activity's
     * loading code.
     */
    final SearchResultActivity activity;

    SearchResultScreenClick(SearchResultActivity searchResultActivity) {
        activity = searchResultActivity;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        // Analytics hooks record the click before it is dispatched by view id.
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.tv_price_1:
                SearchResultActivity.selectPriceView(activity, 1, view);
                break;
            case R.id.tv_price_2:
                SearchResultActivity.selectPriceView(activity, 2, view);
                break;
            case R.id.tv_price_3:
                SearchResultActivity.selectPriceView(activity, 3, view);
                break;
            case R.id.tv_price_4:
                SearchResultActivity.selectPriceView(activity, 4, view);
                break;
            case R.id.bt_screen_cancel:
                // The value returned by clearPriceIndex is stored in both brandIndex and
                // categoryIndex.
                activity.brandIndex = activity.categoryIndex = SearchResultActivity.clearPriceIndex(activity);
                activity.siftPopup.dismiss();
                break;
            case R.id.bt_screen_sure:
                // Example: brandIndex 0 whose BrandId is 12, categoryIndex -1 and priceIndex 3
                // give "&b=12&pr=3"; with nothing chosen the result is "".
                String params = "";
                if (activity.brandIndex != -1) {
                    params += "&b=" + activity.brandList.get(activity.brandIndex).get("BrandId");
                }
                if (activity.categoryIndex != -1) {
                    params += "&sc=" + activity.categoryList.get(activity.categoryIndex).get("SecID");
                }
                if (activity.priceIndex != -1) {
                    params += "&pr=" + activity.priceIndex;
                }
                activity.baseParams = params;
                activity.filterParams = params;
                // Restarting at page 1 makes the new results replace the old list instead of being
                // appended to it.
                activity.pageNo = 1;
                // The lists are cleared only after their ids have been read above, so the indexes
                // must not be used again until the lists are refilled.
                activity.brandList.clear();
                activity.categoryList.clear();
                activity.listView.setVisibility(View.VISIBLE);
                // A new filter starts again from the default sort.
                SearchResultActivity.clearLoadingMore(activity);
                activity.siftPopup.dismiss();
                // The popup closes before the reload starts.
                activity.loadMore(true);
                break;
            default:
                break;
        }
    }
}
