/*
 * Handles the version update dialog. Cancelling closes the main activity only when a forced update
 * is set. Confirming, unless dropped as a fast click, first checks the apk URL: an empty one gives
 * a toast and an early return, plus finish on forced update. Otherwise it starts UpdateService1
 * with the URL when startDownload is false.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alveno.cs.MyApplication;
import com.alveno.cs.service.UpdateService1;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.ToastUtils;

/**
 * 版本更新弹框监听事件
 *
 *
 */
final class MainUpdateDialogListener implements DialogUtils.OnDialogConfirmListener {

	final MainActivity activity;
	final boolean startDownload;
	
	
	
	MainUpdateDialogListener(MainActivity activity, boolean startDownload) {
		this.activity = activity;
		this.startDownload = startDownload;
	}


	@Override
	public void onDialogClick(boolean isCancle) {
		if (isCancle) {
			if (MyApplication.getInstance().forceUpdate) {
				activity.finish();
			}
		} else {
			if(!CommonUtils.isFastClick()){
				if (TextUtils.isEmpty(activity.apkUrl)) {
					ToastUtils.showToast(activity.context, "下载地址为空");
					if (MyApplication.getInstance().forceUpdate) {
						activity.finish();
					}
					return;
				}
				if(!startDownload){
					// 开启服务进行下载
					Intent intent = new Intent(activity, UpdateService1.class);
					intent.putExtra("downloadurl", activity.apkUrl);
					intent.putExtra("app_name", "掌合商城");
					activity.startService(intent);
				}
			}
			// This toast and the forced finish also run when the fast-click guard skipped the
			// download block.
			ToastUtils.showToast(activity.context, "正在下载请稍后...", Toast.LENGTH_LONG);
			if (MyApplication.getInstance().forceUpdate) {
				activity.finish();
			}
		}
	}
}
