/*
 * Shows a web-based user guide in a WebView with JavaScript enabled. initView loads the guide URL
 * and installs GuideWebViewClient, which keeps same-host links inside the view and shows a loading
 * dialog while each page loads. It also exposes JsBridge to page scripts as WebViewFunc, and
 * scripts call jsCallWebView to open a good's detail screen.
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
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.JsChromeClient;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.h5.BaseH5Activity;

public class UserGuideActivity extends BaseActivity {
    // 加载页面
    private WebView webView = null;
    // 页面是否加载完毕
    private boolean flag = false;
    // 基础逻辑对象
    private Context context = null;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_user_guide);
        context = this;
        initData();
        initView();
    }

    @Override
    protected final void initData() {
        webView = (WebView) findViewById(R.id.webview_user_guide);
    }

    @Override
    protected void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // 加载页面
        String url = AppConstants.userGuideUrl + "?";
        // A bare "?" is appended, so the guide URL is requested with an empty query string.
        webView.loadUrl(url);
        // Colour 0 is fully transparent, so the layout behind the view shows through until the
        // page paints.
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new GuideWebViewClient());
        JsChromeClient client = new JsChromeClient(UserGuideActivity.this);
        if (webView instanceof WebView) {
            VdsAgent.setWebChromeClient((WebView) webView,client);
        } else {
            webView.setWebChromeClient(client);
        }

        // Page scripts reach JsBridge as WebViewFunc, and only its methods marked
        // @JavascriptInterface can be called from the page.
        webView.addJavascriptInterface(new JsBridge(UserGuideActivity.this), "WebViewFunc");
    }

    /**
     * 页面JS互Native的通信控制器
     */
    public final class JsBridge {
        private Activity activity = null;

        public JsBridge(Activity ac) {
            activity = ac;
        }

        /**
         * Js控制商品详情页面跳转
         *
         */
        @JavascriptInterface
        public final void jsCallWebView(int suprId) {
            // Ids of zero or below are ignored. For 42 the detail screen gets goodsid "42" and the
            // supermarket id stored in preferences, both as strings.
            if (suprId > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("goodsid", String.valueOf(suprId));
                bundle.putString("supermarketId",
                        PreferenceUtils.getInt(activity, "supmarketId") + "");

                Intent intent = new Intent();
                intent.setClass(activity, GoodsDetailActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void back(View view) {
        finish();
    }

    public final class GuideWebViewClient extends WebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A link on the page's own host loads inside this same WebView, any other in the
            // browser. Returning true stops the default handling.
            if (!BaseH5Activity.openOffHost(UserGuideActivity.this, view, url)) {
                webView.loadUrl(url);
            }
            return true;
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Every page start, including the in-view loads from shouldOverrideUrlLoading, opens
            // the loading dialog again; onPageFinished closes it and sets flag.
            CommonUtils.showDialogForLoading(context, "正在加载...", true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            CommonUtils.hideDialogForLoading();
            flag = true;
            super.onPageFinished(view, url);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters by fully qualified class name before the base teardown.
        removeActivityFromApplication("com.alveno.cs.activity.UserGuideActivity");
        super.onDestroy();
    }
}
