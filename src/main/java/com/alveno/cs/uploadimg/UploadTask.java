/*
 * A single Runnable instance serves both threads, and uploaded switches it from the upload step to
 * the delivery step.
 */
package com.alveno.cs.uploadimg;

import android.os.Handler;

import java.util.Map;

/**
 * Runs the upload on a worker thread, then runs again on the main thread to hand the result over.
 */
final class UploadTask implements Runnable {
    final Handler mainHandler;
    final Map<String, Object> textParams;
    final int type;
    final MultipartParam file;
    final ImageUploader.UploadCallback callback;
    private String result;
    /**
     * Must be set before the repost, or the main-thread run would upload again instead of
     * delivering.
     */
    private boolean uploaded;

    UploadTask(Handler mainHandler, Map<String, Object> textParams, int type, MultipartParam file,
               ImageUploader.UploadCallback callback) {
        this.mainHandler = mainHandler;
        this.textParams = textParams;
        this.type = type;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!uploaded) {
            result = MultipartUploader.post(textParams, type, file);
            uploaded = true;
            // Reposts this same object, so the next run happens on the main looper and takes the
            // else branch.
            mainHandler.post(this);
        } else if (callback != null) {
            callback.onUploadImageSuccess(result);
        }
    }
}
