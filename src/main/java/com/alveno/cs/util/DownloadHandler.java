/*
 * Relays download progress from a FileDownloader onto this Handler's looper thread, fanning each
 * progress message out to the downloader's listeners.
 */
package com.alveno.cs.util;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * 下载消息传递
 */
final class DownloadHandler extends Handler {

    final FileDownloader manager;

    DownloadHandler(FileDownloader manager) {
        this.manager = manager;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleMessage(Message msg) {
        // Only what == 2 is handled, and it must carry a HashMap with downloadUrl as a String and
        // both sizes as Long, or the casts throw; other codes are ignored.
        switch (msg.what) {
            case 2:
                HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
                if (map != null) {
                    for (FileDownloader.DownloadListener listener : manager.listeners) {
                        if (listener != null) {
                            listener.onDownloading((String) map.get("downloadUrl"), (Long) map.get("downloadSize"), (Long) map.get("totalSize"));
                        }
                    }
                }
                break;
        }
    }
}
