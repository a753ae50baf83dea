/*
 * Downloads an APK from a URL into a new file under the given directory, and updates the owning
 * service's notification progress as bytes arrive. On SDK 10 and below the request goes through
 * the Apache HttpClient. Otherwise it uses HttpURLConnection with 10-second connect and read
 * timeouts. The new file is stored in the service's updateFile field, and the result is posted to
 * the service's handler as message 1 for success or 0 for failure, the codes UpdateHandler
 * handles.
 */
package com.alveno.cs.service;

import android.os.Build;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.alveno.cs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class ApkDownloadTask implements Runnable{
	final UpdateService1 service;
	final String url;
	final File file;
	
	ApkDownloadTask(UpdateService1 updateService1 , String url, File file) {
		this.service = updateService1;
		this.url = url;
		this.file = file;
	}

	@Override
	public final void run() {
		URL url1 = null;
		HttpURLConnection conn = null;
		InputStream input = null;
		FileOutputStream fos = null;
		long downLoadedBytes = 0;
		try {
			
			url1 = new URL(url);
			long bytetotal = 0;
			// Both paths read the content length, which is negative when the server does not
			// report it; the progress check below then never fires.
			if (Build.VERSION.SDK_INT <= 10) {
				HttpClient hc = new DefaultHttpClient();
				HttpGet hg = new HttpGet(url);
				HttpResponse hp = (!(hc instanceof HttpClient) ? hc.execute(hg) : NBSInstrumentation.execute((HttpClient)hc, hg));
				HttpEntity he = hp.getEntity();
				bytetotal = he.getContentLength();
				input = he.getContent();
			} else {
				conn = (HttpURLConnection) NBSInstrumentation
						.openConnection(url1.openConnection());
				conn.setRequestMethod("GET");
				conn.setDoOutput(false);
				conn.setConnectTimeout(10 * 1000);
				conn.setReadTimeout(10 * 1000);
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.setRequestProperty("Charset", "UTF-8");
				// Asking for identity encoding stops the server from compressing the body, so the
				// reported length matches the bytes actually read.
				conn.setRequestProperty("Accept-Encoding", "identity");
				conn.connect();
				bytetotal = conn.getContentLength();
				input = conn.getInputStream();
			}
			
			// The millisecond timestamp gives each download its own file name; installApk and
			// UpdateHandler's install intent both use this reference.
			service.updateFile = new File(file.getAbsolutePath () , "zhtxcs" + System.currentTimeMillis() + ".apk");

			
			// 创建读写
			fos = new FileOutputStream(service.updateFile);

			// 保存文件
			byte[] buf = new byte[1024 * 10];
			int size = 0;
			while ((size = input.read(buf)) != -1) {
				downLoadedBytes += size;
				fos.write(buf, 0, size);
				
				// An update is pushed only when more than 1% of the total has arrived since the
				// last one. For a total of 5,000,000 bytes, that is once downloaded passes
				// lastBytes by 50,000, so there are about 100 notify calls. lastBytes is a static
				// field on UpdateService1.
				if (bytetotal > 0 && downLoadedBytes - UpdateService1.lastBytes > bytetotal / 100) {
					UpdateService1.lastBytes = downLoadedBytes;

					// 修改进度条
					service.contentView.setTextViewText(R.id.notificationPercent,
									(int) (UpdateService1.lastBytes * 1.0 / bytetotal * 100)
											+ "%");
					// The percentage is (int)(lastBytes / total * 100), so 2,500,000 of 5,000,000
					// shows 50 both here and in the text above.
					service.contentView.setProgressBar(R.id.notificationProgress,
							100,
							(int) (UpdateService1.lastBytes * 1.0 / bytetotal * 100),
							false);
					service.notificationManager.notify(service.notificationId, service.notification);
				}
			}
			
			// 下载完了.进入安装
			UpdateService1.installApk (service.updateFile, service);

			Message msg = service.handler.obtainMessage ();
			msg.what = 1;
			service.handler.sendMessage (msg);
		} catch (Exception e) {
			new StringBuilder("e = " + e.toString());
			e.printStackTrace();
			
			// Any exception, from the connect to a failed write, posts 0, so the handler shows the
			// failure text.
			Message msg = service.handler.obtainMessage ();
			msg.what = 0;
			service.handler.sendMessage (msg);
		} finally {
			// Cleanup runs whether or not the download finished, so the file is closed even on
			// error; conn stays null on the Apache path, so disconnect runs only on the
			// HttpURLConnection path.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	
	
	}
	
}
