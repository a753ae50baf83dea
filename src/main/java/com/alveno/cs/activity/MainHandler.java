/*
 * Main screen message handler. A message with arg1 of 1 shows the shop cart search guide, sized
 * from the content layout's measured height, but only while the pager is on index 2. All other
 * messages only reach the base handler.
 */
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
        // 当msg.arg1 = 1时，显示购物车搜索引导
        if (msg.arg1 == 1) {
            // 判断是否是第三个tab页
            if (activity.viewPager.getCurrentItem() == 2) {
                MainActivity.showShopCarSearchGuide(activity, activity.contentLayout.getMeasuredHeight());
            }
        }
        super.handleMessage(msg);
    }
}
