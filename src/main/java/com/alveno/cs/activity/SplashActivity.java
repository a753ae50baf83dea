/*
 * Startup screen that records the screen size, restores the last saved city and starts the
 * location service. It then works out salesman mode, shows a cached splash image, requests fresh
 * splash data and moves on to the guide, login or main screen. Salesman mode comes from intent
 * extras with a positive userId and a token, or from the saved "isSalesmanMode" flag. In ordinary
 * mode SplashHandler gets message 1002 and a skip button is offered; in salesman mode goToNext
 * runs at once. checkLoginAndNavigate and onLoginResult choose the destination.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.customview.CircleRotateView1;
import com.alveno.cs.entity.User;
import com.alveno.cs.homefragment.bean.ServiceStationBean;
import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.service.AutoLoginService;
import com.alveno.cs.service.MyLocationService;
import com.alveno.cs.util.EventTracker;
import com.alveno.cs.util.ChannelReader;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ImageHelper;
import com.alveno.cs.util.PreferenceUtils;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

	private ImageView splashImage;
	CircleRotateView1 progressView;

	boolean isFirstIn = false;
	private FrameLayout skipLayout;
	private int lastVersion = -1;//上个版本号
	private int currentVersionCode = -1;//本地安装的
	User currentUser;
	boolean isLoggedIn = false;
	String cachedText = "";

	private String cachedToken = "";
	private int cachedUserId = -1;
	private int cachedSalesmanId = -1;
	public DisplayImageOptions imageOptions;

	public boolean isSalesmanMode = false;
	public int threeUserId = -1;//三方的id
	public int salemanId = -1;
	private String cachedShopName = "";

	public boolean isGhsSalesman = false;
	public boolean isShowTiCheng = false;
	public String token = "";
	public boolean showYjGoods = false;
	public String shopName = "";
	public int shopId = -1;


	String splashImageUrl = "";
	String cachedImageUrl = "";
	/**
	 * -1 until ordinary mode sets it to 3000.
	 */
	int splashDelay = -1;

	public int progressTicks = 0;
	Handler handler = new SplashHandler(this);
	boolean navigationPending = true;//做一级跳转保护


	// salesman mode logs in again on the server, otherwise the saved login state decides the next page
	void checkLoginAndNavigate() {
		if (isSalesmanMode) {
			// When offline, the user is told so and onLoginResult(-1) opens the login screen.
			if (!CommonUtils.isNetworkConnected(context)) {
				displayToast("当前网络不可用，请检查网络");
				onLoginResult(-1);
			} else {
				String url = AppConstants.autoLoginUrl;
				RequestParams params = new RequestParams();
				int userId;
				String userToken;
				// Ids from the launching intent take priority over the saved "uid" and "token".
				if (threeUserId > 0) {
					userId = threeUserId;
					userToken = token;
				} else {
					userId = PreferenceUtils.getInt(context, "uid");
					userToken = PreferenceUtils.getString(context, "token");
				}
				// Without a positive id no login request is made and the login screen opens.
				if (userId <= 0) {
					goToActivity(LoginActivity.class);
				} else {
					params.put("userId", userId);
					params.put("token", userToken);
					params.put("UpdateCode", CommonUtils.getAPPVersionCodeFromAPP(getContext()));
					// The reply is handled by SplashLoginResponseHandler, which is given this
					// activity.
					HttpUtils.post2(getContext(), url, params, new SplashLoginResponseHandler(this));
				}
			}
		} else if (currentUser != null) {
			// In ordinary mode, a saved user with the "login" flag enters the main screen as a
			// member. A saved user without that flag goes to login. With no saved user, the main
			// screen opens as a visitor.
			if (isLoggedIn) {
				MyApplication.getInstance().setIsVisitor(false);
				goToActivity(MainActivity.class);
			} else {
				goToActivity(LoginActivity.class);
			}
		} else {
			MyApplication.getInstance().setIsVisitor(true);
			goToActivity(MainActivity.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		initView();
		EventTracker.startAnalytics(context);
		CommonUtils.initallNewlens(this);
	}

	@Override
	protected final void bindViews() {

	}

	@Override
	@SuppressWarnings("deprecation")
	protected void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen size in pixels is kept in static AppConstants fields for other code to read.
		AppConstants.maxImageWidth = dm.widthPixels;
		AppConstants.maxImageHeight = dm.heightPixels;

		MyApplication my = MyApplication.getInstance();
		String location = PreferenceUtils.getString(SplashActivity.this, AppConstants.latestCityKey);
		Logger.log("splash" + "中获取本地保存数据" + location);
		// Only a non-empty saved city becomes the location bean, with id 0.
		if (!TextUtils.isEmpty(location)) {
			ServiceStationBean bean = new ServiceStationBean(0, location);
			my.setLocationBean(bean);
		}
		my.setSsName("");
		my.setSSId(0);
		startService(new Intent(SplashActivity.this, MyLocationService.class));

		// isFirstIn is the negation of the saved "firstIn" flag, which onLoginResult sets to true
		// after a successful login.
		isFirstIn = !PreferenceUtils.getBoolean(SplashActivity.this, "firstIn");
		lastVersion = PreferenceUtils.getInt(SplashActivity.this, "lastVersion", 0);
		currentVersionCode = my.getAppVersionCode();

		// A saved salesman session is dropped first: user memory is cleared and the salesman and
		// "login" keys are removed.
		if (PreferenceUtils.getBoolean(SplashActivity.this, "isSalesmanMode")) {
			UserManager.getInstance().clearUserMemory();
			PreferenceUtils.remove(SplashActivity.this, "isSalesmanMode");
			PreferenceUtils.remove(SplashActivity.this, "salemanId");
			PreferenceUtils.remove(SplashActivity.this, "isShowTiCheng");
			PreferenceUtils.remove(SplashActivity.this, "showYjGoods");
			PreferenceUtils.remove(SplashActivity.this, "login");
		}


		currentUser = UserManager.getInstance().getCurrentUser();
		Bundle bundle = getIntent().getExtras();
		// userId, salemaId and shopId arrive as strings. Each becomes -1 unless it is a decimal
		// integer.
		if (bundle != null && !TextUtils.isEmpty(bundle.getString("userId"))) {
			threeUserId = parseIdOrDefault(bundle.getString("userId"));
			salemanId = parseIdOrDefault(bundle.getString("salemaId"));
			isGhsSalesman = bundle.getBoolean("isGhsSalesman");
			isShowTiCheng = bundle.getBoolean("isShowTiCheng");
			showYjGoods = bundle.getBoolean("showYjGoods");
			token = bundle.getString("token");
			shopName = bundle.getString("shopName");
			shopId = parseIdOrDefault(bundle.getString("shopId"));
			// For example, userId "12" with token "abc" enters salesman mode, while userId "12a"
			// parses to -1 and does not.
			if (threeUserId > 0 && !TextUtils.isEmpty(token)) {
				applySalesmanMode();
			}
		}

		if (!isSalesmanMode) {
			isSalesmanMode = PreferenceUtils.getBoolean(SplashActivity.this, "isSalesmanMode");
			if (isSalesmanMode) {
				salemanId = PreferenceUtils.getInt(SplashActivity.this, "salemanId");
				isGhsSalesman = PreferenceUtils.getBoolean(SplashActivity.this, "isGhsSalesman");
				isShowTiCheng = PreferenceUtils.getBoolean(SplashActivity.this, "isShowTiCheng");
				showYjGoods = PreferenceUtils.getBoolean(SplashActivity.this, "showYjGoods");
				applySalesmanMode();
			}
		}


		ChannelReader.getChannleWithCache(SplashActivity.this);
		// AutoLoginService runs only when the "login" flag is set and a current user exists.
		isLoggedIn = PreferenceUtils.getBoolean(context, "login");
		if (isLoggedIn && currentUser != null) {
			Intent intent = new Intent();
			intent.setClass(this, AutoLoginService.class);
			startService(intent);
		}
		splashImage = (ImageView) findViewById(R.id.im_splash_main);
		progressView = (CircleRotateView1) findViewById(R.id.crv_progress);
		progressView.setVisiblse(false, 0);
		skipLayout = (FrameLayout) findViewById(R.id.fl_tiaoguo);
		skipLayout.setOnClickListener(this);
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.splash_main) //
				.showImageForEmptyUri(R.drawable.splash_main) //
				.showImageOnFail(R.drawable.splash_main) //
				.cacheInMemory(true) //
				.cacheOnDisk(true) //
				.bitmapConfig(Bitmap.Config.ARGB_8888) //
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		splashImageUrl = PreferenceUtils.getString(getApplicationContext(), "splash_main_url");
		// A URL saved under "splash_main_url" is shown at once.
		if (!TextUtils.isEmpty(splashImageUrl)) {
			loadSplashImage(splashImageUrl);
		}

		String splashInfoUrl = AppConstants.startImgUrl;
		// No splash data is requested when offline.
		if (CommonUtils.isNetworkConnected(context)) {
			HttpUtils.get(splashInfoUrl, new SplashAdResponseHandler(this));
		}
		if (!isSalesmanMode) {
			// The delay is fixed at 3000, so this check always passes and the progress view is
			// given 3000 / 100 = 30. progressTicks is reset before the first 1002 message.
			splashDelay = 3000;
			if (splashDelay > 0) {
				progressView.setVisiblse(true, splashDelay / 100);
				if (handler != null) {
					progressTicks = 0;
					handler.sendEmptyMessage(1002);
				}
			}
		} else {
			// Salesman mode hides the skip button, finishes MainActivity by name and moves on
			// without waiting.
			skipLayout.setVisibility(View.GONE);
			finishActivity("com.alveno.cs.activity.MainActivity");
			goToNext();
		}

	}

	void loadSplashImage(String url) {
		// Exceptions from the image loader are swallowed so startup continues. The options show
		// splash_main while loading, for an empty URL and on failure.
		try {
			ImageHelper.getinstance(getApplicationContext()).getImage(splashImage, url, imageOptions);
		} catch (Exception e) {
			// errors while loading the splash image are ignored
		}
	}

	/**
	 * A null value also gives -1, because Integer.parseInt throws NumberFormatException for null
	 * as well as for text like "12a" or a number outside the int range.
	 */
	private static int parseIdOrDefault(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private void applySalesmanMode() {
		// Copies the salesman fields into MyApplication. On the preference path shopName and
		// shopId are never read, so they keep "" and -1.
		isSalesmanMode = true;
		MyApplication.getInstance().setSalemanId(salemanId);
		MyApplication.getInstance().setSalesmanMode(isSalesmanMode);
		MyApplication.getInstance().setGhsSalesman(isGhsSalesman);
		MyApplication.getInstance().setShowTiCheng(isShowTiCheng);
		MyApplication.getInstance().setShowYjGoods(showYjGoods);
		MyApplication.getInstance().setSaleShopName(shopName);
		MyApplication.getInstance().setSaleShopId(shopId);
		CommonUtils.setAliasAndTagsNull(SplashActivity.this);
	}

	void onLoginResult(int isLogin) {
		// Any result other than 1 opens the login screen, and on 1 currentUser must be non-null.
		// The user is saved only when the stored "uid" differs. The token and the "firstIn" flag
		// are written before the main screen opens.
		if (isLogin != 1) {
			goToActivity(LoginActivity.class);
		} else {
			if (PreferenceUtils.getInt(context, "uid") != currentUser.getuId()) {
				UserManager.savaUserInfo(currentUser);
			}
			PreferenceUtils.putString(context, "token", currentUser.getToken());
			MyApplication.getInstance().setIsVisitor(false);
			PreferenceUtils.putBoolean(context, "firstIn", true);

			goToActivity(MainActivity.class);
		}
	}

	public void goToActivity(Class s) {
		// Finishing removes the splash from the back stack, and the slide transition is applied
		// right after.
		startActivity(s);
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	public void goToNext() {
		// navigationPending makes this one-shot, so a second call, such as a later skip tap, does
		// nothing.
		if (!navigationPending) return;
		navigationPending = false;

		// A first ordinary launch posts 1001 and sets the guide-dialog option to false. Salesman
		// mode posts 1000 after 1500 ms; otherwise 1000 goes out at once. The current version code
		// is saved as "lastVersion" in every case.
		if (!isSalesmanMode && isFirstIn) {
			handler.sendEmptyMessage(1001);
			MyApplication.getInstance().optionGuideDialog(false);
		} else if (isSalesmanMode) {
			handler.sendEmptyMessageDelayed(1000, 1500);
		} else {
			handler.sendEmptyMessage(1000);
		}
		PreferenceUtils.putInt(SplashActivity.this, "lastVersion", currentVersionCode);

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.fl_tiaoguo:
			// Rapid repeated taps are ignored.
			if (CommonUtils.isFastClick())
				break;
			if (navigationPending) {
				goToNext();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending messages are dropped so none is delivered after destroy, and the handler is then
		// set to null.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}

		handler = null;
	}

}
