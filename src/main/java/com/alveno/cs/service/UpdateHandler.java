/*
 * Acts on ApkDownloadTask's result message. Code 0 sets the notification text to a failure
 * message. Code 1 makes a tap on the notification open the install intent for the downloaded file
 * and dismiss the notification. Every message sets the "candel" preference and then stops the
 * service.
 */
package com.alveno.cs.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alveno.cs.R;
import com.alveno.cs.util.PreferenceUtils;

final class UpdateHandler extends Handler{
	final UpdateService1 service;
	UpdateHandler(UpdateService1 updateService1) {
		this.service = updateService1;
	}
	@Override
	public final void handleMessage(Message msg) {

		// This is written before the switch, so it happens for every code, including unknown ones.
		PreferenceUtils.putBoolean(service.getApplicationContext(), "candel", true);

		switch (msg.what) {
		case 0:
			// 修改消息栏内容为下载失败
			service.contentView.setTextViewText(R.id.notificationPercent, "下载失败");
			service.notificationManager.notify (service.notificationId, service.notification);
			break;
		case 1:
			// 修改消息栏, 显示下载成功
			Intent intent = UpdateService1.getFileIntent (service, service.updateFile);
			// 下载完成点击安装
			service.pendingIntent = PendingIntent.getActivity (service, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			service.notification.contentIntent = service.pendingIntent;
			// 点击后自动取消
			service.notification.flags |= Notification.FLAG_AUTO_CANCEL;
			service.contentView.setTextViewText(R.id.notificationPercent, "下载成功，点击安装");
			service.notificationManager.notify (service.notificationId, service.notification);
			break;
		default:
			break;

		}
		
		service.stopSelf ();
	}
}
