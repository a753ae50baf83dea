/*
 * Receives the result of the first header-image upload step for MyAccountManagerActivity. A reply
 * with business code 1 is parsed into UpLoadingImageResponse. Its DataUrl and the current user's
 * supermarket id go to activity.uploadHeader together with imgServerUrl. A null reply, any other
 * code or any exception dismisses the loading dialog and shows uploadFailMessage.
 */
package com.alveno.cs.activity;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.alveno.cs.entity.User;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.uploadimg.ImageUploader;
import com.alveno.cs.uploadimg.UpLoadingImageResponse;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

final class HeaderUploadCallback implements ImageUploader.UploadCallback {
    HeaderUploadCallback(MyAccountManagerActivity myaccountmanageractivity) {
        activity = myaccountmanageractivity;
    }

    @Override
    public final void onUploadImageSuccess(String s) {
        if (s != null) {
            // "400" means the account is logged in on another device
            if ("400".equals(s)) {
                ToastUtils.showToast(activity, "您的账户已在其他手机登录！");
                CommonUtils.process400Error(activity);
                return;
            }
            try {
                // Any exception here, such as a parse error or a missing current user, is
                // swallowed and falls through to the shared failure handling below.
                if (ResponseParser.getBusinessCode(s) == 1) {
                    UpLoadingImageResponse upLoadingImageResponse = JSONObject.parseObject(
                            ResponseParser.getContentBySuccess(s, false), UpLoadingImageResponse.class);
                    RequestParams requestParams = new RequestParams();
                    User user = UserManager.getInstance().getCurrentUser();
                    requestParams.put("Img", upLoadingImageResponse.DataUrl);
                    requestParams.put("SupermarketId", user.getSupmarketId());
                    // Returns without dismissing loadingDialog, so the dialog stays up while
                    // uploadHeader runs.
                    activity.uploadHeader(requestParams, upLoadingImageResponse.imgServerUrl);
                    return;
                }
                activity.loadingDialog.dissMiss();
                ToastUtils.showToast(activity, activity.uploadFailMessage);
                return;
            } catch (Exception e) {
            }
        }
        activity.loadingDialog.dissMiss();
        ToastUtils.showToast(activity, activity.uploadFailMessage);
    }

    final MyAccountManagerActivity activity;
}
