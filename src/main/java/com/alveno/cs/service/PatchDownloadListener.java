/*
 * Listens to one patch download started by DownloadPatchService. A finished download is loaded
 * with PatchMain, a successful load stores its version code in preferences, and failures are
 * logged to Crashlytics with device details.
 */
package com.alveno.cs.service;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.taobao.patch.PatchMain;
import com.taobao.patch.PatchResult;
import com.alveno.cs.util.CommonParams;
import com.alveno.cs.util.FileDownloader;
import com.alveno.cs.util.PreferenceUtils;

final class PatchDownloadListener implements FileDownloader.DownloadListener {
	final DownloadPatchService service;
	/**
	 * Version stored once the patch loads.
	 */
	final int versionCode;

	PatchDownloadListener(DownloadPatchService service, int versionCode) {
		this.service = service;
		this.versionCode = versionCode;
	}

	@Override
	public final void onDownloadStart(String url) {

	}

	@Override
	public final void onDownloading(String url, long progress, long max) {
	}

	@Override
	public final void onDownloadFinish(String url, boolean success) {
		if (success) {
			// Loads the file the service downloaded to patchPath.
			PatchResult result = PatchMain.load(service.getApplicationContext(), DownloadPatchService.patchPath, null);
			if (result.isSuccess()) {
					PreferenceUtils.putInt(service.getApplicationContext(),"version_code_key",versionCode);
			} else {
				Crashlytics.log(Log.INFO, "dexposed_support",
						String.format("Model:%s,SDK:%s,BuildV:%s, patch error is = %s",
								CommonParams.getBuildModel(), CommonParams.getBuildVersionSDK(),
								CommonParams.getBuildVersionRelease(), result.getErrorInfo()));
			}
		} else {
			Crashlytics.log(Log.ERROR, "DownloadPatchService", "download faliled");
		}
		// Runs on every outcome so this listener stops receiving events from later downloads on
		// the shared downloader.
		service.fileDownloader.removeOnDownloadListListener(this);
	}

}
