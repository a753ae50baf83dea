/*
 * Downloads an app update APK through the system DownloadManager and opens it for install when
 * done. onStartCommand first deletes earlier zhtxcs APKs when storage is present and the candel
 * preference shows no pending download. It then enqueues the URL from the downloadurl extra,
 * stores the download id in MyApplication and registers DownloadCompleteReceiver. The receiver
 * matches the completion broadcast against that id, looks up the local file, starts an install
 * view intent and stops the service, whose onDestroy unregisters the receiver.
 */
package com.alveno.cs.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.alveno.cs.MyApplication;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.util.ToastUtils;

import java.io.File;

public class UpdateService extends Service {

	private DownloadManager downloadManager;
	private DownloadCompleteReceiver downloadReceiver;
	private String downloadUrl;
	private String apkDir = "/zhtx/apk/";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		downloadUrl = intent.getStringExtra("downloadurl");

		// The candel preference is set true when a download is enqueued and false when a
		// completion broadcast arrives, so old files are removed only when no download is pending.
		boolean canDel = !PreferenceUtils.getBoolean(getApplicationContext(), "candel");
		if (CommonUtils.hasSDCard() && canDel) {
			String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + apkDir;
			File file = new File(dir);
			if (file.exists()) {
				File[] files = file.listFiles();
				if (files != null) {
					for (int i = 0; i < files.length; i++) {
						File f = files[i];
						if (!f.isDirectory()) {
							// Matches files such as .../zhtx/apk/zhtxcs123.apk, the names given at
							// enqueue time.
							if (f.getAbsolutePath().toLowerCase().contains("apk/zhtxcs"))
							{
								f.delete();
							}
						}
					}
				}
			}
		}

		try {
			downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
			// Drops the receiver left from an earlier start so only one is registered per service
			// instance.
			if (downloadReceiver != null) {
				unregisterReceiver(downloadReceiver);
				downloadReceiver = null;
			}
			DownloadManager.Request requset = new DownloadManager.Request(Uri.parse(downloadUrl));
			// 允许移动网络和 WiFi 下载
			requset.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
					| DownloadManager.Request.NETWORK_MOBILE);
			// 设置是否允许漫游状态下下载
			requset.setAllowedOverRoaming(false);
			// 设置文件类型
			requset.setMimeType("application/vnd.android.package-archive");
			// 是否在系统下载列表中显示
			requset.setVisibleInDownloadsUi(false);
			requset.setVisibleInDownloadsUi(true);
			File file = Environment.getExternalStoragePublicDirectory(apkDir);
			boolean isDirectoryCreated = true;
			if (!file.exists()) {
				isDirectoryCreated = file.mkdirs();
			}
			if (CommonUtils.hasSDCard() && isDirectoryCreated) {
				// The millisecond suffix gives each download a distinct name; without storage or
				// the folder, no destination is set and DownloadManager picks its own.
				requset.setDestinationInExternalPublicDir(apkDir, "zhtxcs" + System.currentTimeMillis() + ".apk");
			}
			requset.setTitle("示例应用");
			PreferenceUtils.putBoolean(getApplicationContext(), "candel", true);
			// Assigned only when registered, so a later start or onDestroy unregisters only a
			// registered receiver.
			downloadReceiver = new DownloadCompleteReceiver();
			registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			// The returned id is kept as a string in MyApplication so the receiver and openFile
			// can find this download.
			long id = downloadManager.enqueue(requset);
			new StringBuilder(" MyApplication.getInstance() = ").append(MyApplication.getInstance());
			 MyApplication.getInstance().setApkId(Long.toString(id));
		} catch (Exception e) {
			ToastUtils.showToast(UpdateService.this, "下载失败");
		}
		// Not sticky: the system does not restart this service after killing it.
		return super.START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Throws, so binding always fails.
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void onDestroy() {
		if (downloadReceiver != null) {
			unregisterReceiver(downloadReceiver);
		}
		super.onDestroy();
	}

	public class DownloadCompleteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			try {
				if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
					// These steps run for any completion broadcast; only the install below is
					// limited to the stored id.
					Toast toast = Toast.makeText(context, "下载完成！", Toast.LENGTH_LONG);
					VdsAgent.showToast(toast);
					MyApplication.getInstance().setUpdating(true);
					PreferenceUtils.putBoolean(context, "candel", false);
					long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
					if (id==(Long.parseLong(MyApplication.getInstance().getApkId()))) {
						DownloadManager.Query query = new DownloadManager.Query();
						query.setFilterById(id);
						downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
						Cursor cur = downloadManager.query(query);
						int columnCount = cur.getColumnCount();
						String uriString = "";
						// Scans every column of the matching row, printing each and keeping the
						// local_uri value as the file location.
						while (cur.moveToNext()) {
							for (int i = 0; i < columnCount; i++) {
								String columnName = cur.getColumnName(i);
								String string = cur.getString(i);
								if (columnName.equals("local_uri")) {
									uriString = string;
								}
								if (string != null) {
									System.out.println(columnName + ": " + string);
								} else {
									System.out.println(columnName + ": " + "null");
								}

							}
						}
						cur.close();
						Uri uri = Uri.parse(uriString);
						// A scheme other than content or file yields a null path, and the
						// resulting exception is caught below as an install failure.
						File file = new File(getFilePathFromUri(context, uri));
						if (file.exists()) {
							openFile(file, context);
						}
						// Stopping the service runs onDestroy, which unregisters this receiver.
						UpdateService.this.stopSelf();
					}
				}
			} catch (Exception e) {
				ToastUtils.showToast(context, "安装失败");
			}
		}

		/* 打开文件 */
		public void openFile(File f, Context context) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			String type = getMIMEType(f);
			Uri data = Uri.fromFile(f);
			// From Android 7.0 a file URI passed to another app throws, so the download's content
			// URI is used with read permission granted.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				data = downloadManager.getUriForDownloadedFile(Long.parseLong(MyApplication.getInstance().getApkId()));
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			intent.setDataAndType(data, type);
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				Toast toast = Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT);
				VdsAgent.showToast(toast);
			}
		}

		public String getMIMEType(File f) {
			String type = "";
			String filename = f.getName();
			// Takes the text after the last dot, lowercased: zhtxcs123.apk gives apk; with no dot,
			// lastIndexOf is -1 and the whole name is used.
			String end = filename.substring(filename.lastIndexOf(".") + 1, filename.length()).toLowerCase();
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
			return type;
		}

		public String getFilePathFromUri(Context context, Uri contentUri) {
			String filePath = null;
			// A content URI is resolved through its DATA column; a file URI already holds the
			// path.
			if ("content".equals(contentUri.getScheme())) {
				String[] filePathColumn = { MediaStore.MediaColumns.DATA };
				Cursor cursor = context.getContentResolver().query(contentUri, filePathColumn, null, null, null);
				cursor.moveToFirst();
				filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
				cursor.close();
			} else if ("file".equals(contentUri.getScheme())) {
				filePath = new File(contentUri.getPath()).getAbsolutePath();
			}
			return filePath;
		}

	}
}
