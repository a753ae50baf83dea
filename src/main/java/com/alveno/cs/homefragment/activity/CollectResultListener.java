/*
 * Handles the outcome of a collect request from the supplier home screen. Every success shows the
 * returned message as a short toast. A nonzero state also switches the collect button to its
 * uncollect icon and marks the screen as collected. Failures do nothing.
 */
package com.alveno.cs.homefragment.activity;

import android.widget.Toast;

import com.alveno.cs.R;
import com.alveno.cs.util.CollectManager.CollectListener;
import com.alveno.cs.util.ToastUtils;

final class CollectResultListener implements CollectListener {
    final SupplierHomeActivity activity;

    CollectResultListener(SupplierHomeActivity func) {
        super();
        activity = func;
    }

    @Override
    public final void onCollectSuccess(int state, String message, String result) {
        ToastUtils.showToast(activity, message, Toast.LENGTH_SHORT);
        if (state != 0) {
            activity.collectionButton.setBackgroundResource(R.drawable.icon_uncollection);
            SupplierHomeActivity.markCollected(activity);
        }
    }

    @Override
    public final void onCollectFailure(int state) {
    }
}
