/*
 * Opens a payment page from the paymentUrl extra in a WebView and covers it with an animated
 * loading dialog until the page is nearly loaded. onCreate builds and shows the dialog, then
 * initData finds the WebView and initView turns on JavaScript and installs the progress client,
 * the page client and the WebViewFunc bridge before the URL is loaded. The page leaves through the
 * bridge, either to MainActivity or to the order list. Back and the back control step through the
 * page history before asking whether to leave.
 */
package com.alveno.cs.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.util.CommonUtils;

/**
 * 快捷支付
 * 
 * 
 */
public class QuickPayment extends BaseActivity {

	WebView webView;
	String paymentUrl;
	AnimationDrawable loadingAnimation;
    Dialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quickpayment);
		paymentUrl = getIntent().getStringExtra("paymentUrl");
		new StringBuilder("paymentUrl-->").append(paymentUrl.toString());
        loadingDialog = new Dialog(this, R.style.selectorDialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_loading_dialog, null);
        ImageView loadingImageView = (ImageView) dialogView.findViewById(R.id.iv_prgloading);
        // The cast requires the layout to give iv_prgloading an AnimationDrawable background; the
        // animation starts before the dialog appears.
        loadingAnimation = (AnimationDrawable) loadingImageView.getBackground();
        loadingAnimation.start();
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Any non-null Dialog passes instanceof, so this path goes to VdsAgent.showDialog; the
        // plain show() branch runs only when the check fails.
        if (!(loadingDialog instanceof Dialog)) {
            loadingDialog.show();
        } else {
            VdsAgent.showDialog((Dialog) loadingDialog);
        }
		initData();
		initView();
		// Loading comes after initView so JavaScript, the bridge and both clients are in place for
		// the first page.
		webView.loadUrl(paymentUrl);
	}

	@SuppressLint("SetJavaScriptEnabled") @Override
	protected void initView() {
		webView.getSettings().setJavaScriptEnabled(true);
		ProgressChromeClient chromeClient = new ProgressChromeClient();
		if (!(webView instanceof WebView)) {
			webView.setWebChromeClient(chromeClient);
		} else {
			VdsAgent.setWebChromeClient((WebView) webView, chromeClient);
		}
		webView.setWebViewClient(new PaymentWebViewClient());
		WebJsBridge webJsBridge = new WebJsBridge(this.getApplicationContext());
		// Page scripts reach the bridge methods under the name WebViewFunc.
		webView.addJavascriptInterface(webJsBridge, "WebViewFunc");
	}

	/**
	 * 获取webView页面加载进度
	 *
	 *
	 */
	public final class ProgressChromeClient extends WebChromeClient {
		@Override
		public final void onProgressChanged(WebView view, int newProgress) {
			// Progress runs from 0 to 100; the dialog is cancelled once it reaches 95, before the
			// page has fully loaded, and again on each later update.
			if (newProgress >= 95){
                loadingDialog.cancel();
            }
			super.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * 供JS调用的本地接口
	 * 
	 * 
	 */
	public final class WebJsBridge {
		private Context context;

		public WebJsBridge(Context context) {
			this.context = context;
		}
		/**
		 * Android calls bridge methods on a WebView background thread, not the UI thread.
		 */
		@JavascriptInterface
		public final void jsCallWebView() {
			// Finishes the existing MainActivity by name before starting a new one, then closes
			// this page.
			finishActivity("com.alveno.cs.activity.MainActivity");
			Intent intent = new Intent(QuickPayment.this, MainActivity.class);
			startActivity(intent);
			QuickPayment.this.finish();

		}
		@JavascriptInterface
		public final void jsCallWebView2() {
			// Opens the order list with fixed extras, including order status 99, then closes this
			// page.
			Intent intent = new Intent(QuickPayment.this, MyOrderActivity.class);
			intent.putExtra(AppConstants.fromPersonalFragmentKey, false);
			intent.putExtra(AppConstants.orderStateKey, AppConstants.stateZeroValue);
			intent.putExtra(AppConstants.paywayKey, AppConstants.paywayZeroValue);
			intent.putExtra(AppConstants.isWaitForPayKey, false);
			intent.putExtra(AppConstants.orderStatusKey, 99);
			startActivity(intent);
			QuickPayment.this.finish();
		}
	}

	/**
	 * webviewClient
	 * 
	 * 
	 */
	public final class PaymentWebViewClient extends WebViewClient {
		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public final void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Only shows a toast; the load is not retried.
			Toast toast = Toast.makeText(QuickPayment.this, "加载错误，，", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast((Toast) toast);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack = false;
		// Back walks the page history first, then shows the leave dialog. Other keys go to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			isBack = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			showMyDialog();
			isBack = true;
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		// Returning true marks Back as handled, so the default back action, which would finish the
		// activity, does not run.
		return isBack;

	}

	public void showMyDialog() {
        // The confirm and cancel actions are in the two callback classes, both given this
        // activity.
        CommonUtils.showDialog(context, "是否离开本页", "", "",
				new QuickPaymentDialogCallback(this), new QuickPaymentEmptyCallback(this));
	}

	@Override
	public void back(View v) {
		// Same order as the Back key: page history first, then the leave dialog.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			showMyDialog();
		}
	}

    @Override
	protected final void initData() {
		webView = (WebView) findViewById(R.id.wb_quickpayment);
	}

    @Override
	protected void onDestroy() {
        removeActivityFromApplication("com.alveno.cs.activity.QuickPayment");
		super.onDestroy();
	}

    @Override
    protected void onResume() {
        // Logs the quickPay event through Umeng on every resume, not only on first entry.
        super.onResume();
        //友盟
        MobclickAgent.onEvent(this, "quickPay");
    }

}
