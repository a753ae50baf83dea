/*
 * Hosts one WebView that opens AppConstants.myAccountIndexUrl with JavaScript enabled. onCreate
 * sets the layout and stores the activity as context. It then calls bindViews and then initView,
 * in that order, because initView uses the WebView that bindViews looks up. AboutWebViewClient
 * keeps http or https links whose host matches the index page's host inside the WebView and sends
 * every other URL to an outside ACTION_VIEW activity. It also shows the loading dialog when each
 * page starts and hides it when the page finishes.
 */
package com.alveno.cs.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.agent.VdsAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.JsBridge;
import com.alveno.cs.util.JsChromeClient;

/**
 * 加载“我的页面”
 * @ClassName: AboutActivity
 *
 */
public class AboutActivity extends BaseActivity {
	private WebView webView;
	/**
	 * Kept so the inner client can pass the activity to the loading dialog call.
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		context = this;
		bindViews();
		initView();
	}

	@Override
	protected final void bindViews() {
		webView = (WebView) findViewById(R.id.webview_about);
	}

	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	protected void initView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.loadUrl(AppConstants.myAccountIndexUrl);
		// A colour of 0 is fully transparent, so the layout behind the WebView shows until the
		// page paints.
		webView.setBackgroundColor(0);
		webView.setWebViewClient(new AboutWebViewClient());
		JsChromeClient client = new JsChromeClient(this);
		if (!(webView instanceof WebView)) {
			webView.setWebChromeClient(client);
        } else {
        	VdsAgent.setWebChromeClient((WebView) webView, client);
        }

		JsBridge jsBridge = new JsBridge(this);
		// Page scripts reach the JsBridge methods under the global name WebViewFunc, so that name
		// and the pages must match.
		webView.addJavascriptInterface(jsBridge, "WebViewFunc");
	}

	@Override
	public void back(View view) {
		finish();
	}

	public final class AboutWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 是否拦截
			if (isAppPage(url)) {
				webView.loadUrl(url);
			} else {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
			// Returning true tells the WebView this method handled the URL, so it does not
			// navigate by itself. Same-host pages were already loaded through loadUrl above.
			return true;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// 加载中
			CommonUtils.showDialogForLoading(context, "正在加载...", true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// 加载结束
			CommonUtils.hideDialogForLoading();
			super.onPageFinished(view, url);
		}

	}
	
	/**
	 * Returns false for a null URL, for any scheme other than http or https (such as tel: or
	 * mailto:), and for a host that differs from the index page's host. Hosts are compared
	 * ignoring case, and a null index host also gives false.
	 */
	private static boolean isAppPage(String url) {
		if (url == null) {
			return false;
		}
		Uri target = Uri.parse(url);
		String scheme = target.getScheme();
		if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
			return false;
		}
		String host = Uri.parse(AppConstants.myAccountIndexUrl).getHost();
		return host != null && host.equalsIgnoreCase(target.getHost());
	}
	
	@Override
	protected void onDestroy() {
		removeActivityFromApplication(AboutActivity.class.getName());
		super.onDestroy();
	}
	
}
