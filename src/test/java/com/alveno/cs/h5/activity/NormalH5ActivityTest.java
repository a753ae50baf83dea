/*
 * Opens the campaign's strategy page in NormalH5Activity through SpringActivityTest and checks it
 * from both sides. One side is the URL the web view loaded with the member's query; the other is
 * the window.WebViewFunc object the page's script calls. Each bridge call is judged by the
 * activity intent it starts, read with getNextStartedActivity, which yields started intents in
 * order. The second test calls the web view client directly to see which links leave the page and
 * which load in place.
 */
package com.alveno.cs.h5.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.TestApp;
import com.alveno.cs.h5.bean.JsInterfaceBridge;
import com.alveno.cs.homefragment.bean.ShakeFromBean;
import com.alveno.cs.springactivity.activity.SpringActivity;
import com.alveno.cs.springactivity.activity.SpringActivityTest;

/** The H5 container, here with the campaign's strategy page, and the page's calls into the app. */
@RunWith(RobolectricTestRunner.class)
public class NormalH5ActivityTest {

	/** A member opens the campaign's strategy page; returns it once the page checked out and loaded. */
	public static NormalH5Activity openStrategy() throws Exception {
		SpringActivity spring = SpringActivityTest.openCampaign("shop01");
		spring.findViewById(R.id.img_gonglue).performClick();
		NormalH5Activity page = (NormalH5Activity) TestApp.next();
		// Returns only once the web view has loaded a URL.
		TestApp.waitFor("the page", () -> shadowOf(page.webView).getLastLoadedUrl() != null);
		return page;
	}

	/** What the page's script calls: window.WebViewFunc. */
	public static JsInterfaceBridge bridge(NormalH5Activity page) {
		// The bridge is the JavaScript interface registered under the name WebViewFunc.
		return (JsInterfaceBridge) ((ShadowWebView) shadowOf(page.webView)).getJavascriptInterface("WebViewFunc");
	}

	@Test
	public void thePageLoadsForTheMemberAndOpensTheAppsScreens() throws Exception {
		NormalH5Activity page = openStrategy();
		// The query carries user 1, station 1, supermarket 101 and the app version.
		assertEquals(AppConstants.springActivityUrl + "?userId=1&ssid=1&supermarketid=101&appv=3.9.9.4",
				shadowOf(page.webView).getLastLoadedUrl());
		assertEquals("春雷攻略", page.getTittle());

		bridge(page).jsCallWebViewGoZBShake();
		Intent shake = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
		assertEquals("com.alveno.cs.springactivity.activity.SpringShakeActivity2", shake.getComponent().getClassName());
		// The bean passed to the shake screen records its origin, here 1.
		assertEquals(1, ((ShakeFromBean) shake.getSerializableExtra("bean")).from);
		// A goods number from the page becomes the goodsid extra as a string.
		bridge(page).jsCallWebView(5);
		assertEquals("5", shadowOf(MyApplication.getInstance()).getNextStartedActivity().getStringExtra("goodsid"));
		// The page names the screen by class name, and that class is started.
		bridge(page).jsCallWebViewToActivity("com.alveno.cs.springactivity.activity.ServiceStarsActivity");
		assertEquals("com.alveno.cs.springactivity.activity.ServiceStarsActivity",
				shadowOf(MyApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aLinkToAnotherSiteOpensInTheBrowserAndALinkOnThePagesHostStaysInThePage() throws Exception {
		NormalH5Activity page = openStrategy();
		String own = shadowOf(page.webView).getLastLoadedUrl();
		// The client is called as the web view would call it on a link. The foreign URL goes out
		// as an ACTION_VIEW intent, and the page keeps its loaded URL.
		shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://elsewhere.example/a.html");
		Intent browser = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://elsewhere.example/a.html", browser.getDataString());
		assertEquals(own, shadowOf(page.webView).getLastLoadedUrl());

		String next = AppConstants.h5Url + "prizerule/index.html";
		// A URL under the app's H5 base loads inside the same web view.
		shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, next);
		assertEquals(next, shadowOf(page.webView).getLastLoadedUrl());
	}
}
