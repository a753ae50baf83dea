package com.alveno.cs.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alveno.cs.MyApplication;
import com.alveno.cs.util.CommonParams;
import com.alveno.cs.util.FileDownloader;
import com.alveno.cs.util.StorageUtils;

import java.io.File;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 * 
 */

public class DownloadPatchService extends IntentService {
	private static final String ACTION_DOWNLOAD_PATCH = "com.alveno.cs.service.action.download.patch";

	public final static String patchPath = CommonParams.getPatchCacheDir(MyApplication.getInstance()) + "patch.apk";
	private static final String EXTRA_PATCH_URL = "com.alveno.cs.service.extra.patch.url";
	private static final String EXTRA_PATCH_VERRSION_CODE = "com.alveno.cs.service.extra.patch.version.code";
	
	FileDownloader fileDownloader;

	/**
	 * Starts this service to perform action DownloadPatch with the given
	 * parameters. If the service is already performing a task this action will
	 * be queued.
	 *
	 * @see IntentService
	 */
	public static void startActionDownloadPatch(Context context, String patchUrl, int versionCode) {
		Intent intent = new Intent(context, DownloadPatchService.class);
		intent.setAction(ACTION_DOWNLOAD_PATCH);
		intent.putExtra(EXTRA_PATCH_URL, patchUrl);
		intent.putExtra(EXTRA_PATCH_VERRSION_CODE, versionCode);
		context.startService(intent);
	}

	public DownloadPatchService() {
		super("DownloadPatchService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_DOWNLOAD_PATCH.equals(action)) {
				final String patchUrl = intent.getStringExtra(EXTRA_PATCH_URL);
				final int versionCode = intent.getIntExtra(EXTRA_PATCH_VERRSION_CODE,0);
				Uri uri = Uri.parse("file://" + patchPath);
				StorageUtils.deleteFile(new File(uri.getPath()));
				fileDownloader = MyApplication.getInstance().getFileDownloader();
				fileDownloader.addOnDownloadListListener(new PatchDownloadListener(this, versionCode));
				fileDownloader.downloadFile(patchUrl,patchPath);
			}
		}
	}
}
