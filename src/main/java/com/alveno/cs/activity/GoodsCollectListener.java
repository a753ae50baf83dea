/*
 * Handles the outcome of adding a good to the user's collections for a GoodsDetailActivity. On
 * success it shows the server message, switches to the filled star and collected label, and sets
 * goodsCollected before updateCollectState runs. On failure it only calls updateCollectState,
 * leaving the icon, label and flag as they were.
 */
package com.alveno.cs.activity;

import android.widget.Toast;

import com.alveno.cs.R;
import com.alveno.cs.util.CollectManager;
import com.alveno.cs.util.ToastUtils;

final class GoodsCollectListener implements CollectManager.CollectListener {
    final GoodsDetailActivity activity;

    GoodsCollectListener(GoodsDetailActivity goodsDetailActivity) {
        activity = goodsDetailActivity;
    }

    @Override
    public final void onCollectSuccess(int statusCode, String msg,
                                       String goodId) {
        ToastUtils.showToast(activity, msg, Toast.LENGTH_SHORT);
        activity.collectIcon.setBackgroundResource(R.drawable.star_normal);
        activity.collectText.setText("已收藏");
        activity.goodsCollected = true;
        activity.updateCollectState();
    }

    @Override
    public final void onCollectFailure(int statusCode) {
        activity.updateCollectState();
    }
}
