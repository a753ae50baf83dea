/*
 * Handles the choice made in the update dialog opened from SettingsActivity. Cancelling finishes
 * the activity only when MyApplication's forceUpdate is set. Confirming checks the activity's
 * updateUrl, starts UpdateService1 with that address unless startDownload is true, and shows a
 * toast saying the download is in progress. A forced update then finishes the activity.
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

final class UpdateDialogCallback implements DialogUtils.OnDialogConfirmListener {

    final SettingsActivity activity;
    /**
     * When true, confirming starts no service, although the in-progress toast and the forced
     * finish still happen.
     */
    final boolean startDownload;

    UpdateDialogCallback(SettingsActivity activity, boolean startDownload) {
        super();
        this.activity = activity;
        this.startDownload = startDownload;
    }

    @Override
    public final void onDialogClick(boolean cancel) {
        if (cancel) {
            if (MyApplication.getInstance().forceUpdate) {
                activity.finish();
            }
        } else {
            Intent intent;
            // A fast repeat click skips both the address check and the service start, but still
            // reaches the toast and the forced finish below.
            if (!(CommonUtils.isFastClick())) {
                // An empty address shows a toast and returns early, after finishing the activity
                // if the update is forced.
                if (TextUtils.isEmpty(activity.updateUrl)) {
                    ToastUtils.showToast(activity.context , "下载地址为空");
                    if (MyApplication.getInstance().forceUpdate) {
                        activity.finish();
                    }
                    return;
                }

                if (!startDownload) {
                    intent = new Intent(activity , UpdateService1.class);
                    intent.putExtra("downloadurl", activity.updateUrl);
                    intent.putExtra("app_name", "样例商店");
                    activity.startService(intent);
                }
            }
            ToastUtils.showToast(activity.context, "正在下载请稍后...", Toast.LENGTH_LONG);
            if (MyApplication.getInstance().forceUpdate) {
                activity.finish();
            }
        }
    }
}
