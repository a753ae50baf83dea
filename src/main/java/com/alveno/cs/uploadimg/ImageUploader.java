/*
 * Lazy singleton: each upLoadingImage call starts a new thread running one UploadTask, and the
 * shared main-looper Handler is how that task gets back to the UI thread.
 */
package com.alveno.cs.uploadimg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * 图片上传: 在子线程中用 MultipartUploader 上传, 结果(可能为 null、"" 或 "400" 等状态码)回到主线程交给回调
 */
public final class ImageUploader {

    private static ImageUploader instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized ImageUploader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUploader();
        }
        return instance;
    }

    /**
     * @param type 0 头像, 1 实名认证图片
     */
    public void upLoadingImage(Map<String, Object> textParams, int type, MultipartParam file, UploadCallback callback) {
        new Thread(new UploadTask(mainHandler, textParams, type, file, callback)).start();
    }

    public interface UploadCallback {
        void onUploadImageSuccess(String response);
    }
}
