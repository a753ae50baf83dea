/*
 * Keeps the rule screen's scrollable header and month radio buttons in step with the selected
 * page; the page index is used directly as an index into activity.fragments.
 */
package com.alveno.cs.springactivity.activity;

import android.support.v4.view.ViewPager;

import com.alveno.cs.customview.HeaderViewPagerLayout;

final class SpringShakeRulePageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
  final SpringShakeRuleActivity activity;

  SpringShakeRulePageChangeListener(SpringShakeRuleActivity activity)
  {
    this.activity = activity;
  }

  public final void onPageSelected(int page)
  {
    activity.scrollableLayout.setCurrentScrollableContainer((HeaderViewPagerLayout.ScrollableContainer)activity.fragments.get(page));
    // Page 0 checks aprilRadio and any other page checks mayRadio.
    if (page == 0)
      activity.aprilRadio.setChecked(true);
    else
      activity.mayRadio.setChecked(true);
  }
}
