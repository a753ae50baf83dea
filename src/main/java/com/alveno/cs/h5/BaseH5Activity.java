/*
 * Hosts an H5 page in a web view for subclasses that supply the layout, bind the views and start
 * the load. onCreate sets the content view and lets bindViews assign webView. It then attaches the
 * web client, chrome client, script bridge and long-press handler, and only after that calls
 * initView, so any load started there already uses this setup. Navigation goes through
 * H5WebViewClient and openOffHost, checkWebViewUrl starts loads through a background task, and
 * showErrorDialog offers a retry of that same check.
 */
package com.alveno.cs.h5;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.agent.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.h5.bean.JsInterfaceBridge;
import com.alveno.cs.h5.view.BaseWebView;

import java.net.URL;

/**
 * h5页面的base类
 *
 */
public abstract class BaseH5Activity extends BaseActivity {
	/**
	 * Assigned by the subclass in bindViews; when left null, onCreate skips all web setup and
	 * loadJavaScript does nothing.
	 */
	public BaseWebView webView;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (setContentViewID() != 0) {
			setContentView(setContentViewID());
		}
		bindViews();
		if (webView != null) {
			WebSettings webSettings = webView.getSettings();
			webSettings.setDefaultTextEncodingName("utf-8");
			webSettings.setJavaScriptEnabled(true);
			// Fully transparent, so the layout behind the web view shows through wherever the page
			// draws nothing.
			webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
			webSettings.setJavaScriptEnabled(true);
			webView.setWebViewClient(new H5WebViewClient());
			H5WebChromeClient chromeClient = new H5WebChromeClient(this, this);
			if (!(webView instanceof WebView)) {
				webView.setWebChromeClient(chromeClient);
			} else {
				VdsAgent.setWebChromeClient((WebView) webView, chromeClient);
			}
			// Page script reaches JsInterfaceBridge as the global object WebViewFunc.
			webView.addJavascriptInterface(
					new JsInterfaceBridge(context), "WebViewFunc");
			webView.setOnLongClickListener(new WebViewLongClickListener(this));
		}
		initView();
	}

	public abstract int setContentViewID();

	public final class H5WebViewClient extends WebViewClient {
		/**
		 * Set by onReceivedError and cleared at each page start, so it describes only the current
		 * load.
		 */
		boolean pageLoadError = false;//标记页面是否加载错误

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Same-host links load in this web view and off-host ones go to the browser; returning
			// true in both cases means the web view never navigates on its own.
			if (!openOffHost(BaseH5Activity.this, view, url)) {
				webView.loadUrl(url);
			}
			return true;
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			loadStart();
			pageLoadError = false;//页面开始加载，页面加载错误标志置为假
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			CommonUtils.hideDialogForLoading();
			loadFinish();
			// A view that is hidden when the load finishes stays hidden if an error was flagged
			// since the page started, and is shown otherwise.
			if (pageLoadError && view.getVisibility() == View.GONE) {
				view.setVisibility(View.GONE);
			} else if (view.getVisibility() == View.GONE) {
				view.setVisibility(View.VISIBLE);
			}
			super.onPageFinished(view, url);
		}

		@Override
		public final void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			pageLoadError = true;//加载错误
			CommonUtils.hideDialogForLoading();
		}
	}

	/**
	 * A link to another host than the page's own opens in the browser, away from the script
	 * bridge. Returns whether it did; if no app handles the link, the tap is ignored.
	 */
	public static boolean openOffHost(Activity activity, WebView view, String url) {
		Uri target = Uri.parse(url);
		// A missing host on either side, as with a relative link or no page loaded yet, counts as
		// same host. A link to host b from a page on host a starts the browser and returns true.
		if (target.getHost() == null || view.getUrl() == null
				|| target.getHost().equalsIgnoreCase(Uri.parse(view.getUrl()).getHost())) {
			return false;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, target));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 加载开始后的回调
	 */
	public void loadStart() {

	}

	/**
	 * 加载结束后的回调
	 */
	public void loadFinish() {

	}

	/**
	 * 对要加载的地址做校验
	 *
	 * @param view
	 * @param url
	 * @param token
	 */
	public void checkWebViewUrl(WebView view, String url, String token) {
		// Null or empty urls start nothing; otherwise a CheckUrlTask gets the url as its only
		// execute parameter, with the view and token passed to its constructor.
		if (url != null && !url.equals("")) {
			CheckUrlTask asyncTask = new CheckUrlTask(this, url, view, token);
			String[] params = {url};
			if (!(asyncTask instanceof AsyncTask)) {
				asyncTask.execute(params);
			} else {
				NBSAsyncTaskInstrumentation.execute((AsyncTask) asyncTask, params);
			}
		}
	}

	/**
	 * 同步cookies
	 *
	 * @param context
	 * @param url
	 * @param cookie
	 */
	public static void synCookies(Context context, String url, String cookie) {
		// Any exception, such as a malformed url or a null cookie, ends the method silently and
		// may leave only some cookies set.
		try {
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			// Session cookies are cleared before the new ones are set.
			cookieManager.removeSessionCookie();
			if (cookie.length() > 0) {
				// Pieces without a colon are skipped and every colon becomes an equals sign, so
				// "a:1;b:2" sets "a=1;" and "b=2;" on the url's host.
				String[] cookieArray = cookie.split(";");
				for (String temp : cookieArray) {
					if (temp.contains(":")) {
						cookie = temp.replace(":", "=");
						String host = new URL(url).getHost();
						cookieManager.setCookie(host, cookie + ";");
					}
				}
			}
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
		}
	}

	/**
	 * 页面加载失败提示信息
	 *
	 * @param view
	 * @param url
	 */
	public void showErrorDialog(WebView view, String url ) {
		showErrorDialog(view, url, null);
	}

	/**
	 * 页面加载失败提示信息
	 *
	 * @param view
	 * @param url
	 * @param token
	 */
	public void showErrorDialog(final WebView view, final String url, final String token) {
		// The left button finishes the activity and the right one reruns checkWebViewUrl with the
		// same view, url and token.
		DialogUtils.getNormalDialog(this, "加载失败", "加载失败了~", "结束", "刷新",
				new ErrorDialogClickListener(this, view, url, token));
	}

	/**
	 * 加载h5页面中的js
	 *
	 * @param function
	 * @param value
	 */
	public void loadJavaScript(String function, String value) {
		if (webView != null) {
			StringBuilder sb = new StringBuilder();
			sb.append("javascript:");
			sb.append(function);
			// Function "show" with value "ok" loads "javascript:show('ok')"; a null value leaves
			// off the parentheses, loading just "javascript:show".
			if (value != null) {
				sb.append("('" + value + "')");
			}
			webView.loadUrl(sb.toString());
		}
	}
}
