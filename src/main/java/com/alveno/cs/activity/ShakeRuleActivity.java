/*
 * Shows the prize rules page in a WebView, addressed by the current user's ssId and user id and by
 * the sending type from an optional "bean" extra. bindViews reads the WebView, the extra and the
 * user. initView then loads the page, installs the page client, the chrome client and the
 * "WebViewFunc" bridge, and shows a cancelable loading dialog. The dialog is hidden when the page
 * finishes loading or when the page's script calls jsCallWebViewFinish.
 */
package com.alveno.cs.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.agent.VdsAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.entity.User;
import com.alveno.cs.homefragment.bean.ShakeFromBean;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.JsChromeClient;
import com.alveno.cs.h5.BaseH5Activity;

public class ShakeRuleActivity extends BaseActivity {

	private WebView webView;

	private ShakeFromBean fromBean;

	private Context context;

	private int ssId = -1;
	private int userId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake);
		context = this;
		bindViews();
		initView();
	}

	@Override
	protected final void bindViews() {
		webView = (WebView) findViewById(R.id.webview_home_shake);
		fromBean = (ShakeFromBean) getIntent().getSerializableExtra("bean");
		// Assumes a current user exists; a null user throws NullPointerException here.
		User user = UserManager.getInstance().getCurrentUser();
		userId = user.getuId();
		ssId = user.getSsId();
	}

	@Override
	protected void initView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		int from = 0;
		if (fromBean != null) {
			from = fromBean.from;
		}
		// For example, ssId 5, from 0 and userId 7 give prizeRuleUrl +
		// "?ssID=5&sendType=0&userID=7".
		String url = AppConstants.prizeRuleUrl + "?ssID=" + ssId + "&sendType=" + from + "&userID=" + userId;
		webView.loadUrl(url);
		webView.setBackgroundColor(0);
		webView.setWebViewClient(new PageWebViewClient());
		JsChromeClient client = new JsChromeClient(this);
		// webView is declared as WebView, so for a non-null view this test is false and the chrome
		// client is set through VdsAgent.
		if (!(webView instanceof WebView)) {
			webView.setWebChromeClient(client);
		} else {
			VdsAgent.setWebChromeClient((WebView) webView, client);
		}
		JsBridge bridge = new JsBridge(this);
		webView.addJavascriptInterface(bridge, "WebViewFunc");

		// The dialog is shown after loading has started, and either onPageFinished or the bridge
		// call closes it.
		CommonUtils.showDialogForLoading(context, "正在加载...", true);
	}

	/**
	 * javascript的桥
	 */
	public final class JsBridge {
		private Activity activity;


		public JsBridge(Activity activity) {
			this.activity = activity;
		}

		@JavascriptInterface
		public final void jsCallWebViewFinish() {
			// Runs when the page's script calls WebViewFunc.jsCallWebViewFinish(); WebView invokes
			// bridge methods off the UI thread.
			CommonUtils.hideDialogForLoading();
		}
	}

	/**
	 * webView监听的事件类
	 */
	public final class PageWebViewClient extends WebViewClient {
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A link on the page's own host opens in this same WebView, any other in the browser.
			// Returning true tells WebView the navigation was handled here.
			if (!BaseH5Activity.openOffHost(ShakeRuleActivity.this, view, url)) {
				webView.loadUrl(url);
			}
			return true;
		}


		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			CommonUtils.hideDialogForLoading();
			super.onPageFinished(view, url);
		}
	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		removeActivityFromApplication("com.alveno.cs.activity.ShakeRuleActivity");
		super.onDestroy();
	}

}
