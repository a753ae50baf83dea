/*
 * Reports the result of a collect request back to the goods detail screen by showing the server
 * message and updating its supplier collect widgets.
 */
package com.alveno.cs.activity;

import android.widget.Toast;

import com.alveno.cs.R;
import com.alveno.cs.util.CollectManager;
import com.alveno.cs.util.ToastUtils;

final class CollectCallback implements CollectManager.CollectListener {

	private final GoodsDetailActivity activity;
	
	CollectCallback(GoodsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCollectSuccess(int status, String requestMsg, String content) {
		ToastUtils.showToast(activity, requestMsg, Toast.LENGTH_SHORT);
		// Any nonzero status counts as collected. A status of zero only shows the toast and leaves
		// the label, icon and flag unchanged.
		if (status != 0) {
			activity.supplierCollectText.setText("已收藏");
			activity.supplierCollectIcon.setBackgroundResource(R.drawable.star_normal);
			activity.supplierCollected = true;
		}
	}

	@Override
	public final void onCollectFailure(int status) {
		
	}
}
