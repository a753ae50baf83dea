/*
 * Handles the reply to the header update request. On business code 1 it loads the image at bean
 * into headerImage and sets the activity result with bean as an extra; otherwise it shows
 * uploadFailMessage. On request failure it picks a message from the network state, and treats
 * AppConstants.request_clienterror as the account being logged in elsewhere.
 */
package com.alveno.cs.activity;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ImageHelper;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import org.apache.http.Header;

final class ImageUploadResponseHandler extends AsyncHttpResponseHandler {
    ImageUploadResponseHandler(MyAccountManagerActivity activity, String bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        String s = new String(responseBody);
        // Dismissed before parsing, so the dialog closes even when the reply cannot be read.
        activity.loadingDialog.dissMiss();
        try {
            if (ResponseParser.getBusinessCode(s) == 1) {
                ToastUtils.showToast(activity, "上传成功");
                ImageHelper.getinstance(activity).getImage(activity.headerImage, bean, MyApplication.getInstance().avatarImageOptions);
                Intent intent = new Intent();
                intent.putExtra("bean", bean);
                // -1 is Activity.RESULT_OK, so the screen that started this one can read the new
                // image address from the bean extra.
                activity.setResult(-1, intent);
            } else {
                ToastUtils.showToast(activity, activity.uploadFailMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, activity.uploadFailMessage);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        activity.loadingDialog.dissMiss();
        // Computed for every failure, but shown only when the status is not request_clienterror.
        String s = !CommonUtils.isNetworkConnected(activity)
                ? activity.getResources().getString(R.string.no_internet)
                : "服务器繁忙";
        if (statusCode == AppConstants.request_clienterror) {
            ToastUtils.showToast(activity, "您的账户已在其他手机登录！");
            CommonUtils.process400Error(activity);
        } else {
            ToastUtils.showToast(activity, s);
        }
    }

    final MyAccountManagerActivity activity;
    final String bean;
}
