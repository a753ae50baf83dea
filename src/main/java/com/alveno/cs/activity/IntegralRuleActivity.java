/*
 * Displays the credit rules page from AppConstants.integralRulesUrl in a WebView with JavaScript
 * on. A loading dialog is shown while the page loads and RuleWebViewClient hides it when the page
 * finishes. Links followed inside the page stay in the same WebView.
 */
package com.alveno.cs.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.agent.VdsAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.JsChromeClient;

/**
 * 积分规则
 */
public class IntegralRuleActivity extends BaseActivity {
	
	/** webview */
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_rule);
		
		findViews();
		initView();
	}

	@Override
	protected final void findViews() {
		webView = (WebView) findViewById(R.id.webview_integral_rule);
	}

	@Override
	protected void initView() {

		webView.getSettings().setJavaScriptEnabled(true);
		
		String rulesUrl = AppConstants.integralRulesUrl;
		webView.loadUrl(rulesUrl);
		// Color 0 is fully transparent, so the layout behind the WebView shows through.
		webView.setBackgroundColor(0);
		webView.setWebViewClient(new RuleWebViewClient());
		
		JsChromeClient chromeClient = new JsChromeClient(this);
		WebView webView2 = webView;
		// webView2 is typed WebView, so a non-null view gets its chrome client through VdsAgent.
		if(!(webView2 instanceof WebView)) {
			webView2.setWebChromeClient(chromeClient);
		}else {
			VdsAgent.setWebChromeClient((WebView) webView2, chromeClient);
		}
		
		// The dialog opens after loadUrl has been called and stays up until onPageFinished.
		CommonUtils.showDialogForLoading(context, "正在加载...", true);

	}

	/** 加载页面 */
	public final class RuleWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps followed links in this WebView rather
			// than handing them to another app.
			webView.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The dialog is hidden on every finished load, including pages reached through links.
			CommonUtils.hideDialogForLoading();
			super.onPageFinished(view, url);
		}
	}
	
	/**
	 * 返回
	 */
	 @Override
	 public void back(View view) {
		 finish();
	 }

	@Override
	protected void onDestroy() {
		removeActivityFromApplication(IntegralRuleActivity.class.getName());
		super.onDestroy();
	}
}
