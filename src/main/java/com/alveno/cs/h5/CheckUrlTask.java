package com.alveno.cs.h5;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.WebView;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks in the background that the page answers. A reachable page gets the token's cookies and is
 * loaded; otherwise the activity offers its error dialog, whose refresh button checks again.
 */
final class CheckUrlTask extends AsyncTask<String, Void, Boolean> {
	final BaseH5Activity activity;
	final String url;
	final WebView view;
	final String token;

	CheckUrlTask(BaseH5Activity activity, String url, WebView view, String token) {
		this.activity = activity;
		this.url = url;
		this.view = view;
		this.token = token;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(params[0]).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			return connection.getResponseCode() < 400;
		} catch (Exception e) {
			return false;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	@Override
	protected void onPostExecute(Boolean reachable) {
		if (reachable) {
			if (!TextUtils.isEmpty(token))
				BaseH5Activity.synCookies(activity, url, token);
			view.loadUrl(url);
		} else {
			activity.showErrorDialog(view, url, token);
		}
	}
}
