/*
 * Keeps the header layout, the ranking label and the month radio buttons in step with the selected
 * winner page. The page index is used directly as an index into activity.fragments.
 */
package com.alveno.cs.springactivity.activity;

import android.support.v4.view.ViewPager;

import com.alveno.cs.customview.HeaderViewPagerLayout;
import com.alveno.cs.springactivity.fragment.OrderWinnerFragment;

final class OrderWinnerPageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
    final OrderWinnerActivity activity;
    final HeaderViewPagerLayout layout;

    OrderWinnerPageChangeListener(OrderWinnerActivity activity, HeaderViewPagerLayout layout)
    {
        this.activity = activity;
        this.layout = layout;
    }

    public final void onPageSelected(int page)
    {
        // The fragment at that index must be an OrderWinnerFragment and a ScrollableContainer, or
        // the casts throw.
        layout.setCurrentScrollableContainer((HeaderViewPagerLayout.ScrollableContainer) activity.fragments.get(page));
        activity.rankText.setText(String.format("我的名次：%s名", new Object[]{((OrderWinnerFragment) activity.fragments.get(page)).getMyRanking()}));

        // Page 0 checks aprilRadio and any other page checks mayRadio, so a swipe moves the radio
        // selection to match.
        if (page == 0) {
            activity.aprilRadio.setChecked(true);
        } else {
            activity.mayRadio.setChecked(true);
        }
    }
}
