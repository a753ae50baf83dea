package com.alveno.cs.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 主页面的handler
 *
 *
 */
final class MainHandler extends Handler {

    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 当msg.arg1 = 1时，则需要更新listview 的高度
        if (msg.arg1 == 1) {
            // 判断是否是第三个tab页
            if (activity.viewPager.getCurrentItem() == 2) {
                // Uses the measured height of contentLayout, so it needs a finished layout. A
                // request sent while another tab is shown is dropped.
                activity.setListViewHeightBasedOnChildren(activity.contentLayout.getMeasuredHeight());
            }
        }
        super.handleMessage(msg);
    }
}
