/*
 * Handles the outcome of removing a good from the user's collections for a GoodsDetailActivity. On
 * success it shows the server message, switches the star and label back to the uncollected look,
 * and clears goodsCollected before updateCollectState runs. On failure it only calls
 * updateCollectState.
 */
package com.alveno.cs.activity;

import android.widget.Toast;

import com.alveno.cs.R;
import com.alveno.cs.util.CollectManager;
import com.alveno.cs.util.ToastUtils;

final class CancelCollectListener implements CollectManager.CancelListener {
    final GoodsDetailActivity activity;

    CancelCollectListener(GoodsDetailActivity goodsDetailActivity) {
        activity = goodsDetailActivity;
    }

    @Override
    public final void onCancelSuccess(int statusCode, String msg, String goodId) {
        ToastUtils.showToast(activity, msg, Toast.LENGTH_SHORT);
        activity.collectIcon
                .setBackgroundResource(R.drawable.star_gray);
        activity.collectText.setText("收藏商品");
        activity.goodsCollected = false;
        activity.updateCollectState();
    }

    @Override
    public final void onCancelFailure(int statusCode) {
        activity.updateCollectState();
    }
}
