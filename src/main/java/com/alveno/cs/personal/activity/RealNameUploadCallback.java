/*
 * Receives the result of an image upload on the real-name screen. A reply of exactly "400" forces
 * a re-login. A business code of 1 turns the returned URLs into an AuthenticBean for the slot in
 * selectedIndex. Other codes, a null reply or any parse error close the loading dialog and show a
 * message.
 */
package com.alveno.cs.personal.activity;

import com.alibaba.fastjson.JSONObject;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.personal.bean.response.AuthenticBean;
import com.alveno.cs.uploadimg.ImageUploader;
import com.alveno.cs.uploadimg.UpLoadingImageResponse;

final class RealNameUploadCallback implements ImageUploader.UploadCallback {
	final RealNameAuthenticActivity activity;

	RealNameUploadCallback(RealNameAuthenticActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUploadImageSuccess(String json) {
		if (json != null) {
			// This check runs before any JSON parsing, and it shows the signed-in-elsewhere toast
			// and then calls process400Error.
			if ("400".equals(json)) {
				ToastUtils.showToast(activity, "您的账户已在其他手机登录！");
				CommonUtils.process400Error(activity);
				return;
			}
			try {
				int code = ResponseParser.getBusinessCode(json);
				String msg = ResponseParser.getRequsetMsg(json);
				if (code == 1) {
					// The two-argument form with false is used here, unlike the one-argument calls
					// in the list and submit handlers.
					String imgJson = ResponseParser.getContentBySuccess(json, false);
					UpLoadingImageResponse response = JSONObject.parseObject(imgJson, UpLoadingImageResponse.class);
					// On success the image goes to replaceAuthenticItem, and the loading dialog is not
					// closed here.
					activity.replaceAuthenticItem(new AuthenticBean(activity.selectedIndex, response.imgServerUrl, response.DataUrl, activity.authenticImageIds[activity.selectedIndex], activity.authenticTitles[activity.selectedIndex]));
					return;
				}
				activity.loadingDialog.dissMiss();
				ToastUtils.showToast(activity, msg);
				return;
			} catch (Exception e) {
				// falls through to the upload failure message
			}
		}
		// A null reply and any exception from parsing end here and show the activity's
		// uploadFailMessage.
		activity.loadingDialog.dissMiss();
		ToastUtils.showToast(activity, activity.uploadFailMessage);
	}
}
