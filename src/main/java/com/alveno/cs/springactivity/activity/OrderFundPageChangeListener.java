/*
 * Keeps the shared header layout and the ranking label in step with the selected fund page. Each
 * page index is used directly as an index into activity.fragments.
 */
package com.alveno.cs.springactivity.activity;

import android.support.v4.view.ViewPager;

import com.alveno.cs.customview.HeaderViewPagerLayout;
import com.alveno.cs.springactivity.fragment.OrderFundFragment;

final class OrderFundPageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
    final OrderFundActivity activity;
    final HeaderViewPagerLayout layout;

    OrderFundPageChangeListener(OrderFundActivity activity, HeaderViewPagerLayout layout)
    {
        this.activity = activity;
        this.layout = layout;
    }

    /**
     * Each fragment at that index must be an OrderFundFragment that also implements
     * ScrollableContainer, or these casts throw.
     */
    public final void onPageSelected(int page)
    {
        layout.setCurrentScrollableContainer((HeaderViewPagerLayout.ScrollableContainer) activity.fragments
                .get(page));
        // %s is replaced by the selected fragment's getMyRanking value, so a ranking of 5 gives
        // "我的排名：5名".
        activity.rankText.setText(String.format("我的排名：%s名", new Object[]
                {
                        ((OrderFundFragment) activity.fragments.get(page))
                                .getMyRanking()
                }));
    }
}
