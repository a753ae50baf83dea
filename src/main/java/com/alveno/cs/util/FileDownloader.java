/*
 * Downloads a URL to a file path, using a new thread for each call and copying in 8 KB chunks.
 * Listeners hear of the start on the calling thread. They hear of the finish, with a success flag,
 * on the download thread. After each chunk, a message with code 2 carries the URL, the bytes so
 * far and the total length to the DownloadHandler built around this instance.
 */
package com.alveno.cs.util;

import android.content.Context;
import android.os.Message;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 在后台线程下载文件, 通过 DownloadHandler 通知进度
 */
public final class FileDownloader {

	/**
	 * Copy-on-write, so listeners can be added or removed while a download thread is iterating
	 * over them.
	 */
	final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();
	private final DownloadHandler handler;

	public FileDownloader(Context context) {
		handler = new DownloadHandler(this);
	}

	public void addOnDownloadListListener(DownloadListener listener) {
		listeners.add(listener);
	}

	public void removeOnDownloadListListener(DownloadListener listener) {
		listeners.remove(listener);
	}

	public void downloadFile(final String url, final String destPath) {
		for (DownloadListener listener : listeners) {
			listener.onDownloadStart(url);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean success = false;
				HttpURLConnection connection = null;
				InputStream in = null;
				OutputStream out = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					// This is -1 when the server sends no length, so progress messages may carry a
					// total of -1.
					long total = connection.getContentLength();
					File file = new File(destPath);
					file.getParentFile().mkdirs();
					in = connection.getInputStream();
					out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					long size = 0;
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						size += len;
						// Each chunk gets a new map because each queued message keeps its own
						// reference.
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("downloadUrl", url);
						map.put("downloadSize", size);
						map.put("totalSize", total);
						handler.sendMessage(Message.obtain(handler, 2, map));
					}
					out.close();
					in.close();
					// Only reached when the whole stream was copied and both closes succeeded; the
					// finally block then closes again without effect.
					success = true;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					closeQuietly(out);
					closeQuietly(in);
					if (connection != null) {
						connection.disconnect();
					}
				}
				for (DownloadListener listener : listeners) {
					listener.onDownloadFinish(url, success);
				}
			}
		}).start();
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception ignored) {
			}
		}
	}

	public interface DownloadListener {
		void onDownloadStart(String url);

		void onDownloading(String url, long progress, long max);

		void onDownloadFinish(String url, boolean success);
	}
}
