/*
 * Generic H5 container that reads a WebBean from the launching intent, sets up the title bar, and
 * loads either a bundled page or a remote url carrying the current user's ids. bindViews runs
 * before BaseH5Activity configures the web view and initView runs after it, so loading starts only
 * once the client and bridge are attached. Both the back key and the on-screen back walk the web
 * history before leaving.
 */
package com.alveno.cs.h5.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.entity.User;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.h5.BaseH5Activity;
import com.alveno.cs.h5.bean.WebBean;
import com.alveno.cs.h5.view.BaseWebView;

import java.io.Serializable;

/**
 * 普通的h5页面(通用的h5容器)
 *
 */
public class NormalH5Activity extends BaseH5Activity implements
		View.OnClickListener {
	private RelativeLayout backLayout,
			closeLayout;
	private LinearLayout webContainer;
	WebBean webBean;
	private User user;

	@Override
	public int setContentViewID() {
		return R.layout.activity_webview;
	}

	@Override
	protected final void bindViews() {
		// A missing or foreign extra falls back to an empty WebBean, so later code never sees
		// null.
		Serializable extra = getIntent().getSerializableExtra("bean");
		if (extra != null && extra instanceof WebBean) {
			webBean = (WebBean) extra;
		}
		if (webBean == null) {
			webBean = new WebBean();
		}
		webContainer = (LinearLayout) findViewById(R.id.ll_web);
		closeLayout = (RelativeLayout) findViewById(R.id.rl_close);
		backLayout = (RelativeLayout) findViewById(R.id.rl_top_back);
		if (!webBean.isShowBack()) {
			backLayout.setVisibility(View.GONE);
		}
		closeLayout.setVisibility(View.VISIBLE);
		closeLayout.setOnClickListener(this);
		// Must be set here because the base onCreate configures webView right after this method
		// returns.
		webView = (BaseWebView) findViewById(R.id.wv_webView);
	}

	@Override
	protected void initView() {
		new StringBuilder("getTittle = ").append(getTittle());
		if (!webBean.showTittle) {
			webContainer.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(getTittle())) {
			setTitle(webBean.title);
		}
		user = UserManager.getInstance().getCurrentUser();
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// An empty url opens the bundled asset page; urls starting with h5Url or "http" are used
		// as they are; others are treated as paths under h5Url. The query is joined with "&" when
		// a "?" already exists, else with "?", so "list?a=1" becomes h5Url plus
		// "list?a=1&userId=...". Both remote branches need a current user.
		if (TextUtils.isEmpty(webBean.url)) {
			webView.loadUrl("file:///android_asset/pager.html");
		} else if (webBean.url.startsWith(AppConstants.h5Url)
				|| webBean.url.startsWith("http")) {
			checkWebViewUrl(webView, webBean.url
					+ (webBean.url.contains("?") ? "&" : "?") + "userId="
					+ user.getuId() + "&" + "ssid=" + user.getSsId() + "&"
					+ "supermarketid=" + user.getSupmarketId() + "&appv="
					+ "3.9.9.4", webBean.token);
		} else {
			checkWebViewUrl(webView, AppConstants.h5Url + webBean.url
					+ (webBean.url.contains("?") ? "&" : "?")
					+ "userId=" + user.getuId() + "&" + "ssid="
					+ user.getSsId() + "&" + "supermarketid="
					+ user.getSupmarketId() + "&appv=" + "3.9.9.4",
					webBean.token);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key steps back in the page history first and only leaves the activity when
		// there is no earlier page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回webView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void back(View v) {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.back(v);
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.rl_close:
			finish();
			break;

		default:
			break;
		}
	}
}
