/*
 * Receives the parsed goods snapshot reply. The loading dialog is hidden first. A business code of
 * 1 stores the parsed snapshot on the activity and then calls showSnapshot. Any other code shows a
 * no-snapshot toast.
 */
package com.alveno.cs.activity;

import android.app.Activity;

import com.alveno.cs.entity.GoodsSnapshot;
import com.alveno.cs.http.JsonResponseCallback;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ToastUtils;

/**
 * 商品快照接口请求处理类
 *
 */
final class GoodsSnapshotResponseHandler extends JsonResponseCallback<GoodsSnapshot> {

	final GoodsSnapshotActivity activity;

	GoodsSnapshotResponseHandler(GoodsSnapshotActivity activity, Activity activity1, Class cls) {
		super(activity1, cls);
		this.activity = activity;
	}

	@Override
	public void onStringSuccess(String result, GoodsSnapshot response, int businesscode) {
		CommonUtils.hideDialogForLoading();
		if (businesscode == 1) {
			activity.snapshot = response;
			activity.showSnapshot();
		} else {
			ToastUtils.showToast(activity.context, "暂无该商品快照");
		}
	}
}
