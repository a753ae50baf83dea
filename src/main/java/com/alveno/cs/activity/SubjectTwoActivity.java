/*
 * Shows the special-sale goods page in a WebView and opens native goods details on request from
 * page script. onCreate sets the layout, calls initData to find the WebView and read the two store
 * ids from preferences, then calls initView to load specialSaleGoodUrl with those ids.
 * onPageStarted shows a loading dialog and onPageFinished hides it, so each navigation shows it
 * again. The bridge, registered as WebViewFunc, offers only the goods-detail call.
 */
package com.alveno.cs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.agent.VdsAgent;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.JsChromeClient;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.h5.BaseH5Activity;

/**
 * 专题
 * 
 */
public class SubjectTwoActivity extends BaseActivity {

	/*
	自定义变量
	 */
	private boolean pageFinished = false;
	private int ssId = -1;
	/**
	 * -1 is replaced in initData by the stored "ssid" and "supmarketId" values.
	 */
	private int supermarketId = -1;

	/*
	控件
	 */
	private WebView webView;

	/**
	 * 上下文
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_subject2);
		context = this;
		initData();
		// initData must run before initView, because initView uses webView and both ids.
		initView();
		MobclickAgent.onEvent(this,"subTwoUI");
	}

	@Override
	protected void initData() {
		webView = (WebView) findViewById(R.id.webview_home_subject2);
		ssId = PreferenceUtils.getInt(context,"ssid");
		supermarketId = PreferenceUtils.getInt(context,"supmarketId");
	}

	@Override
	protected void initView() {
		webView.getSettings().setJavaScriptEnabled(true);

		// For example, ssId 4 and supermarketId 11 produce specialSaleGoodUrl +
		// "?ssId=4&supermarketId=11".
		String url = AppConstants.specialSaleGoodUrl+"?ssId="+ssId+"&supermarketId="+ supermarketId;

		webView.loadUrl(url);
		webView.setBackgroundColor(0); // 设置背景色
		webView.setWebViewClient(new SubjectTwoWebClient()); // 系统默认会通过手机浏览器打开网页，为了能够直接通过WebView显示网页，则必须设置
		JsChromeClient jsChromeClient = new JsChromeClient(this);
		if (!(webView instanceof WebView)) {
			webView.setWebChromeClient(jsChromeClient);
		} else {
			VdsAgent.setWebChromeClient((WebView)webView, jsChromeClient);
		}
		// 设置js可以直接调用原生函数
		SubjectTwoJsBridge subjectTwoJsBridge = new SubjectTwoJsBridge(this);
		// No dialog is opened here; onPageStarted shows it for this load and for every later one.
		webView.addJavascriptInterface(subjectTwoJsBridge,"WebViewFunc");

	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Passes this class's fully qualified name to the base class before the superclass
		// teardown.
		removeActivityFromApplication("com.alveno.cs.activity.SubjectTwoActivity");
		super.onDestroy();
	}

	/**
	 * WebViewClient 用于设置自定义WebViewClient
	 *
	 */
	public final class SubjectTwoWebClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading here keeps followed links on the page's own host in this
			// WebView.
			if (!BaseH5Activity.openOffHost(SubjectTwoActivity.this, view, url)) {
				webView.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Runs for each navigation, including links followed through shouldOverrideUrlLoading.
			CommonUtils.showDialogForLoading(context,"正在加载...",true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			CommonUtils.hideDialogForLoading();
			// Set after the first completed load and never reset.
			pageFinished = true;
			super.onPageFinished(view, url);
		}

	}

	/**
	 * 供js调用的本地函数
	 *
	 */
	public final class SubjectTwoJsBridge {

		private Activity activity;

		public SubjectTwoJsBridge(Activity activity) {
			this.activity = activity;
		}

		// js调用本地方法方法
		@JavascriptInterface
		public void jsCallWebView(int goodSId) {
			// A non-positive id opens nothing. The call comes in on the WebView's JavaScript
			// thread.
			if (goodSId > 0) {

				Bundle bundle = new Bundle();
				bundle.putString("goodsid", String.valueOf(goodSId));
				// Both extras are strings: id 42 becomes "42". The store id is read from
				// preferences at tap time.
				bundle.putString("supermarketId", PreferenceUtils.getInt(activity, "supmarketId") + "");

				Intent intent = new Intent();
				intent.setClass(activity, GoodsDetailActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);

			}
		}

	}

}
