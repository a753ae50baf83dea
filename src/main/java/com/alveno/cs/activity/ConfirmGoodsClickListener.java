/*
 * Click callback that records the OrderInfoSureGoods analytics event and then sends the order
 * request through CommonUtils.getOrderHttpResult with the value 2 and the activity's payParams.
 */
package com.alveno.cs.activity;

import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.util.CommonUtils;

final class ConfirmGoodsClickListener implements CommonUtils.ClickCallback {
    ConfirmGoodsClickListener(MyOrderInfoActivity myorderinfoactivity) {
        activity = myorderinfoactivity;
    }

    @Override
    public final void onClick() {
        MobclickAgent.onEvent(activity, "OrderInfoSureGoods");
        CommonUtils.getOrderHttpResult(activity, 2, activity.payParams, false);
    }

    final MyOrderInfoActivity activity;
}
