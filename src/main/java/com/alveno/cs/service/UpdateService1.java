/*
 * Each start reads the download URL and app name from the intent, posts a progress notification
 * built from a RemoteViews layout, prepares the target folder and runs ApkDownloadTask on a new
 * thread. The static helpers build and launch the install intent for the downloaded file.
 */
package com.alveno.cs.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.alveno.cs.R;

import java.io.File;

/**
 * 下载新版本安装包, 通知栏显示下载进度, 下载完成后打开安装
 */
public class UpdateService1 extends Service {

	/**
	 * Static and reset to 0 on each start, before the download thread begins.
	 */
	static long lastBytes;

	String title;
	NotificationManager notificationManager;
	Notification notification;
	int notificationId = 0x101;
	RemoteViews contentView;
	PendingIntent pendingIntent;
	File updateFile;
	Handler handler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent carries no extras to read, so the service stops at once.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		String url = intent.getStringExtra("downloadurl");
		title = intent.getStringExtra("app_name");
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		contentView = new RemoteViews(getPackageName(), R.layout.notification_update);
		contentView.setTextViewText(R.id.notificationPercent, "0%");
		contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
		// FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
		pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder;
		// API 26 and later need a notification channel, created here with low importance before
		// the builder refers to its id.
		if (Build.VERSION.SDK_INT >= 26) {
			notificationManager.createNotificationChannel(new NotificationChannel("update", title, NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, "update");
		} else {
			builder = new Notification.Builder(this);
		}
		notification = builder.setSmallIcon(android.R.drawable.stat_sys_download)
				.setTicker(title)
				.setContent(contentView)
				.setContentIntent(pendingIntent)
				.build();
		notificationManager.notify(notificationId, notification);

		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/zhtx/apk/");
		dir.mkdirs();
		lastBytes = 0;
		// Created before the download thread starts, so it already exists when the task runs.
		handler = new UpdateHandler(this);
		new Thread(new ApkDownloadTask(this, url, dir)).start();
		return START_NOT_STICKY;
	}

	/** 安装包的打开方式 */
	static Intent getFileIntent(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri data = Uri.fromFile(file);
		// Android 7 and later refuse a file:// Uri handed to another app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The authority must match a FileProvider declared in the manifest, or getUriForFile
			// throws.
			data = FileProvider.getUriForFile(context, "com.alveno.cs.fileprovider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.setDataAndType(data, "application/vnd.android.package-archive");
		return intent;
	}

	static void installApk(File file, Context context) {
		Intent intent = getFileIntent(context, file);
		// Needed because the context may be the service itself, which has no task for a new
		// activity to join.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
