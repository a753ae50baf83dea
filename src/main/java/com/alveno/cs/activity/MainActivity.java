/*
 * Hosts the app's main tab screen: a pager of home, bask, cart and (unless in salesman mode)
 * personal fragments, driven by four tab layouts whose checked state and title colours are kept in
 * sync with the selected page. onCreate persists salesman flags, posts a version check whose
 * handler gets this activity, registers a cart-count receiver, and then builds the views.
 * findViews must run before initView, which wires listeners and fills the pager. Two receivers
 * refresh the cart badge and tell the fragments about location changes. Pressing back twice within
 * two seconds exits.
 */
package com.alveno.cs.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.CarFragmentCallback;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.adapter.OrderPagerAdapter;
import com.alveno.cs.customview.BadgeView;
import com.alveno.cs.customview.GuideDialog;
import com.alveno.cs.customview.MyViewPager;
import com.alveno.cs.fragment.BaskFragment;
import com.alveno.cs.fragment.CarFragment;
import com.alveno.cs.homefragment.fragment.HomeMainFragment;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.homefragment.view.TopSearchLayout;
import com.alveno.cs.homefragment.view.TopServiceStationLayout;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.personal.fragment.PersonalFragment;
import com.alveno.cs.springactivity.activity.SpringActivity;
import com.alveno.cs.util.ChannelReader;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener, CarFragmentCallback {

	private RadioButton tabHome;	// 首页
	private RadioButton tabFound;
	private RadioButton tabCar;		// 购物车
	private RadioButton tabPersonal;// 个人中心
	private BadgeView badgeView;
	private TextView shopCarCountView;
	private LinearLayout tabHomeLayout, tabFoundLayout, tabCarLayout, tabPersonalLayout;
	private TextView tabTitle1, tabTitle2, tabTitle3, tabTitle4;

	/*首页活动图标*/
	private ImageView activityEntry;
	private View activityEntryView;

	public String updateTitle;
	String newVersionName;
	String updateDesc;
	String apkUrl;


	MyViewPager viewPager;
	HomeMainFragment homeFragment;
	BaskFragment baskFragment;
	CarFragment carFragment;
	PersonalFragment personalFragment;

	private static final int CLICK_BACK_EXIT_INTERVAL = 2000;
	private long lastBackPressTime;

	public static boolean isForeground = false;

	private Handler uiHandler = new Handler();
	
	private String appVersion = "1.0.3";

	MyBroadCastReceiver shopCarReceiver;

	private Handler messageHandler = new MainHandler(this);

	boolean salesmanMode = false;

	/*购物车搜索引导，只显示一次*/
	static void showShopCarSearchGuide(MainActivity activity, int offsetY) {
		if (PreferenceUtils.getBoolean(activity, "pref_name_show_guide_dialog", "show_guide_dialog_shopcar_search",
				true)) {
			PreferenceUtils.putBoolean(activity, "pref_name_show_guide_dialog", "show_guide_dialog_shopcar_search",
					false);
			GuideDialog guideDialog = new GuideDialog(activity, R.style.Dialog);
			guideDialog.setGuideImage(R.drawable.receipt_help);
			// 85 = Gravity.BOTTOM | Gravity.RIGHT
			guideDialog.show(0, offsetY, 85);
		}
	}

	/*有新版本时弹出更新对话框*/
	static void showUpdateDialog(MainActivity activity) {
		// versionCode stays 0 until something else sets it, so no dialog appears before the
		// version check has produced a newer code; for example, with an installed code of 12, a
		// dialog appears only when versionCode is 13 or higher.
		if (activity.versionCode > 0 && activity.versionCode > activity.oldVersionCode) {
			String message = "最新版本：" + activity.newVersionName + " \n" + activity.updateDesc;
			// Whether the update service is already running is read before the dialog is built and
			// handed to the listener, so the listener knows the state from the moment the dialog
			// opened.
			boolean serviceWork = CommonUtils.isServiceWork(activity, "com.alveno.cs.service.UpdateService1");
			DialogUtils.getUpdateDialog(activity, message, MyApplication.getInstance().forceUpdate,
					new MainUpdateDialogListener(activity, serviceWork));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setStatusBar();
		setContentView(R.layout.activity_home);
		context = this;
		salesmanMode = MyApplication.getInstance().isSalesmanMode();
		// In salesman mode the application-level flags are copied into preferences so that other
		// screens can read them from there.
		if (salesmanMode) {
			PreferenceUtils.putBoolean(this, "isSalesmanMode",
					salesmanMode);
			PreferenceUtils.putInt(this, "salemanId",
					MyApplication.getInstance().getSalemanId());

			PreferenceUtils.putBoolean(this, "isGhsSalesman",
					MyApplication.getInstance().isGhsSalesman());
			PreferenceUtils.putBoolean(this, "isShowTiCheng",
					MyApplication.getInstance().isShowTiCheng());
			PreferenceUtils.putBoolean(this, "showYjGoods",
					MyApplication.getInstance().isShowYjGoods());
		}
		channel = ChannelReader.getChannleWithCache(this);
		oldVersionCode = CommonUtils.getAPPVersionCodeFromAPP(this);
		String versionCheckUrl = AppConstants.versionCheckUrl;
		// If building the JSON fails, the post still goes out with whatever fields were added
		// before the exception.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			//系统编码
			jsonObject.put("systemCode", 0);
			//平台类型
			jsonObject.put("platForm", 1);
			jsonObject.put("versionCode", oldVersionCode);
			jsonObject.put("channel", channel);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The response handler gets this activity, so the version fields read by showUpdateDialog
		// can be filled from the server reply.
		HttpUtils.post(this, versionCheckUrl, jsonObject, new MainVersionResponseHandler(this));

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AppConstants.shopCarNumBroadAction);

		shopCarReceiver = new MyBroadCastReceiver();

		// Registered here and unregistered in onDestroy, so cart-count broadcasts are handled for
		// the whole life of the activity, not only while it is in the foreground.
		registerReceiver(shopCarReceiver, intentFilter);

		// findViews must come first, because initView and the page listener below use the views
		// and the pager it looks up.
		findViews();
		initView();

		viewPager.setOnPageChangeListener(new PageChangeListener());

		// Only created here; it is registered for the "receiver_service" action in onResume.
		myReceiver = new MyReceiver();
	}

	/**
	 * Filled in onCreate from the channel reader and the installed app, and sent in the
	 * version-check request.
	 */
	String channel;
	int oldVersionCode;
	int versionCode;

	@Override
	protected final void findViews() {
		viewPager = (MyViewPager) findViewById(R.id.viewpager);

		tabHome = (RadioButton) findViewById(R.id.home_tab1);
		tabFound = (RadioButton) findViewById(R.id.home_tab2);
		tabCar = (RadioButton) findViewById(R.id.home_tab3);
		tabPersonal = (RadioButton) findViewById(R.id.home_tab4);

		tabHomeLayout = (LinearLayout) findViewById(R.id.ll_home_tab1);
		tabFoundLayout = (LinearLayout) findViewById(R.id.ll_home_tab2);
		tabCarLayout = (LinearLayout) findViewById(R.id.ll_home_tab3);
		tabPersonalLayout = (LinearLayout) findViewById(R.id.ll_home_tab4);

		shopCarCountView = (TextView) findViewById(R.id.tv_main_carnumId);
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);

		// The badge is attached to the cart count text view; showShopCarCount sets that view's
		// text and visibility directly.
		badgeView = new BadgeView(this, shopCarCountView);

		activityEntry = (ImageView) findViewById(R.id.ll_home_activity);
		activityEntryView = findViewById(R.id.view_home_activity);

		tabTitle1 = (TextView) findViewById(R.id.tv_tab1);
		tabTitle2 = (TextView) findViewById(R.id.tv_tab2);
		tabTitle3 = (TextView) findViewById(R.id.tv_tab3);
		tabTitle4 = (TextView) findViewById(R.id.tv_tab4);

	}

	/*818 活动相关数据初始化*/
	public void init818ViewData(boolean isShow818) {
		// Both branches hide the activity entry; only the tab backgrounds differ. updateTab is the
		// variant that can show the entry.
		if (isShow818) {
			initTabBackGround();
			activityEntry.setVisibility(View.GONE);
			activityEntryView.setVisibility(View.GONE);
		} else {
			initTabOrialBackGround();
			activityEntry.setVisibility(View.GONE);
			activityEntryView.setVisibility(View.GONE);
		}
	}

	/*活动样式的Tab背景*/
	public void initTabBackGround() {
		tabHome.setBackgroundResource(R.drawable.chunlei_home);
		tabFound.setBackgroundResource(R.drawable.chunlei_menu);
		tabCar.setBackgroundResource(R.drawable.chunlei_list);
		tabPersonal.setBackgroundResource(R.drawable.chunlei_mine);
	}

	/*动态更新活动状态和Tab标签*/
	public void updateTab(boolean isShow818) {
		if (isShow818) {
			initTabBackGround();
			// The entry gets its click listener only when the event is active, and onClick routes
			// it to SpringActivity.
			activityEntry.setVisibility(View.VISIBLE);
			activityEntryView.setVisibility(View.VISIBLE);
			activityEntry.setOnClickListener(this);
		} else {
			initTabOrialBackGround();
			activityEntry.setVisibility(View.GONE);
			activityEntryView.setVisibility(View.GONE);
		}
	}

	/*恢复正常活动下Tab标签栏*/
	public void initTabOrialBackGround() {
		tabHome.setBackgroundResource(R.drawable.home_tab_main);
		tabFound.setBackgroundResource(R.drawable.home_tab_found);
		tabCar.setBackgroundResource(R.drawable.home_tab_car);
		tabPersonal.setBackgroundResource(R.drawable.home_tab_personal);
	}

	@Override
	protected void initView() {
		// In salesman mode the personal tab is hidden and its fragment is never created, so the
		// pager has three pages and personalFragment stays null; the other methods check it for
		// null.
		if (salesmanMode) {
			tabPersonalLayout.setVisibility(View.GONE);
		}

		tabHomeLayout.setOnClickListener(this);
		tabFoundLayout.setOnClickListener(this);
		tabCarLayout.setOnClickListener(this);
		tabPersonalLayout.setOnClickListener(this);

		// A limit of 4 keeps every page alive when switching tabs, so the fragments are not
		// rebuilt.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setTouchIntercept(false);
		viewPager.setCanScroll(false);
		List<Fragment> views = new ArrayList<Fragment>();
		homeFragment = new HomeMainFragment();
		homeFragment.setServiceStationBean(MyApplication.getInstance().getLocationBean());
		baskFragment = new BaskFragment();
		carFragment = new CarFragment();
		views.add(homeFragment);

		views.add(baskFragment);
		views.add(carFragment);
		if (!salesmanMode) {
			personalFragment = new PersonalFragment();
			views.add(personalFragment);
		}
		fragmentAdapter = new OrderPagerAdapter(getSupportFragmentManager(),
				views);
		new StringBuilder("adapter.getCount() = ").append(fragmentAdapter.getCount());
		viewPager.setAdapter(fragmentAdapter);

		WindowManager window = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int width = window.getDefaultDisplay().getWidth();
		int height = window.getDefaultDisplay().getHeight();
		// The cart count saved in preferences is shown at start-up; with zero or no saved count
		// the badge is left as laid out.
		int count = PreferenceUtils.getInt(context, AppConstants.goodsCountsKey);
		if (count > 0) {
			showShopCarCount(count);
		}
	}

	/**
	 * Keeps the tab radio buttons and titles in step with the pager: the selected index checks one
	 * button, clears the other three, and gives that title the highlight colour while the rest get
	 * the grey colour.
	 */
	public final class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public final void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public final void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public final void onPageSelected(int arg0) {

			// The page indices 0 to 3 match the order in which initView adds the fragments; index
			// 3 only occurs when the personal fragment exists.
			switch (arg0) {
			case 0:
				tabHome.setChecked(true);
				tabFound.setChecked(false);
				tabCar.setChecked(false);
				tabPersonal.setChecked(false);
				tabTitle1.setTextColor(getResources().getColor(R.color.top_bg));
				tabTitle2.setTextColor(getResources().getColor(R.color.c_666666));
				tabTitle3.setTextColor(getResources().getColor(R.color.c_666666));
				tabTitle4.setTextColor(getResources().getColor(R.color.c_666666));
				break;
			case 1:
				tabFound.setChecked(true);
				tabHome.setChecked(false);
				tabCar.setChecked(false);
				tabPersonal.setChecked(false);
				tabTitle1.setTextColor(getResources().getColor(R.color.c_666666));
				tabTitle2.setTextColor(getResources().getColor(R.color.top_bg));
				tabTitle3.setTextColor(getResources().getColor(R.color.c_666666));
				tabTitle4.setTextColor(getResources().getColor(R.color.c_666666));
				break;
			case 2:
				tabCar.setChecked(true);
				tabHome.setChecked(false);
				tabFound.setChecked(false);
				tabPersonal.setChecked(false);
				tabTitle1.setTextColor(getResources().getColor(R.color.c_666666));
				tabTitle2.setTextColor(getResources().getColor(R.color.c_666666));
				tabTitle3.setTextColor(getResources().getColor(R.color.top_bg));
				tabTitle4.setTextColor(getResources().getColor(R.color.c_666666));
				break;
			case 3:
				tabPersonal.setChecked(true);
				tabHome.setChecked(false);
				tabFound.setChecked(false);
				tabCar.setChecked(false);
				tabTitle1.setTextColor(getResources().getColor(R.color.c_666666));
				tabTitle2.setTextColor(getResources().getColor(R.color.c_666666));
				tabTitle3.setTextColor(getResources().getColor(R.color.c_666666));
				tabTitle4.setTextColor(getResources().getColor(R.color.top_bg));
				break;

			default:
				break;
			}

		}
	}

	@Instrumented
	@Override
	public void onClick(View view) {
		// Click-tracking hooks from the analytics libraries run before any tab handling.
		VdsAgent.onClick(this, view);
		NBSEventTrace.onClickEvent(view);
		switch (view.getId()) {
		case R.id.ll_home_tab1:
			tabHome.setChecked(true);
			viewPager.setCurrentItem(0, false);
			break;
		case R.id.ll_home_tab2:
			tabFound.setChecked(true);
			viewPager.setCurrentItem(1, false);
			MobclickAgent.onEvent(this,"homeClickBask");
			break;
		case R.id.ll_home_tab3:

			// Visitors are shown a login prompt instead of the cart, and the method returns before
			// the pager changes page.
			if(MyApplication.getInstance().isVisitor()){
				DialogUtils.getNormalDialog(MainActivity.this,"会员专享","你还不是示例会员","继续浏览","去登录",  new MainLogoutDialogListener(MainActivity.this));
				return;
			}		
			
			tabCar.setChecked(true);
			viewPager.setCurrentItem(2, false);
			
			break;
		case R.id.ll_home_tab4:
			tabPersonal.setChecked(true);
			viewPager.setCurrentItem(3, false);
			MobclickAgent.onEvent(this,"homeClickPersonal");
			break;
		case R.id.ll_home_activity://点击进去新年活动界面
			ActivityNavigator.turnToActivity(this, SpringActivity.class, 1);
			break;
		}
	}

	@Override
	public void transferHandlerMsg() {
		// The delayed message has what = 1, and MainHandler receives it 500 ms later.
		messageHandler.sendEmptyMessageDelayed(1, 500);
	}

	@Override
	public void showCarFragmentGuide() {
		// Sends a message with arg1 = 1 and the default what of 0, so MainHandler can tell it
		// apart from the delayed message above.
		Message message = Message.obtain();
		message.arg1 = 1;
		messageHandler.sendMessage(message);
	}

	public void goToTagHome(){
		tabHome.setChecked(true);
		viewPager.setCurrentItem(0, false);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public Handler getHandler() {
		return messageHandler;
	}

	LinearLayout contentLayout;
	OrderPagerAdapter fragmentAdapter;

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(shopCarReceiver);
		unregisterReceiver(myReceiver);
	}

	MyReceiver myReceiver;

	@Override
	protected void onResume() {
		// isForeground is a static flag that is true only between onResume and onPause, so code
		// outside this instance can check it.
		isForeground = true;
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("receiver_service");
		registerReceiver(myReceiver, intentFilter);
	}

	/**
	 * Refreshes the fragments' location state on the "receiver_service" broadcast;
	 * personalFragment is null in salesman mode and is skipped then.
	 */
	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (null != intent) {
				if (intent.getAction().equals("receiver_service")) {
					homeFragment.hasLocation();
					baskFragment.hasLocation();
					if (null != personalFragment) {
						personalFragment.hasLocation();
					}
				}
			}

		}

	}

	@Instrumented
	@Override
	protected void onNewIntent(Intent intent) {
		VdsAgent.onNewIntent(this, intent);
		super.onNewIntent(intent);
		if (intent != null) {
			// An extra of 1 under the "falg" key brings the home tab forward; any other value, or
			// no extra, leaves the current page.
			int falg = intent.getIntExtra("falg", 0);
			if (falg == 1) {
				tabHome.setChecked(true);
				viewPager.setCurrentItem(0, false);
			}
		}

		// The fragments only exist after initView, so they are checked before being refreshed for
		// the visitor and location state.
		if (null != homeFragment && null != baskFragment) {

			homeFragment.setVisitor();
			baskFragment.hasLocation();

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// lastBackPressTime starts at 0, so the first press always shows the toast. Example:
			// presses at t and t+1500 ms give a delta of 1500, which is not above 2000, so the
			// second press finishes the activity; a second press at t+2500 only shows the toast
			// again.
			long deltaTime = System.currentTimeMillis() - lastBackPressTime;
			if (deltaTime > CLICK_BACK_EXIT_INTERVAL) {
				displayToast("再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// Salesman sessions clear the stored user on exit.
				if (salesmanMode) {
					UserManager.clearUserInfo();
				}
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	/**
	 * topSearchLayout may be null, but topServiceStationLayout must not be. The station bar opens
	 * only for a visitor with both a location bean and a non-empty station name; every other case
	 * closes it.
	 */
	public void setVisitor(TopSearchLayout topSearchLayout, TopServiceStationLayout topServiceStationLayout) {
		boolean visitor = MyApplication.getInstance().isVisitor();

		if(topSearchLayout!=null){
			topSearchLayout.setVisitor(visitor);
		}

		if (visitor) {
			if(MyApplication.getInstance().getLocationBean()!=null && !TextUtils.isEmpty(MyApplication.getInstance().getSsName())){
				Logger.log("设置顶部服务站"+MyApplication.getInstance().getSsName());
				topServiceStationLayout.setStationName(MyApplication.getInstance().getSsName());
				topServiceStationLayout.openView();
				Logger.log("---openView--->");
			}else{
				topServiceStationLayout.closeView();
				Logger.log("---closeView--->");
			}
		}else{
			topServiceStationLayout.closeView();
			Logger.log("---closeView--->");
		}
	}

	/**
	 * Unlike MyReceiver, this refreshes only the bask and personal fragments and leaves the home
	 * fragment alone.
	 */
	public void notifyFragment() {

		baskFragment.hasLocation();

		if (null != personalFragment) {
			personalFragment.hasLocation();
		}

	}

	public class MyBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// The count comes from the application, not from the intent, so the broadcast only
			// signals that the count changed.
			if (arg1.getAction().equals(AppConstants.shopCarNumBroadAction)) {
				showShopCarCount(MyApplication.getInstance().getGoodsCount());
			}
		}
	}

	public void showShopCarCount(int num) {


		// The text is set even when the view is hidden below, and values above 99 are capped: 120
		// shows "99+", while 5 shows "5".
		shopCarCountView.setText(num > 99 ? "99+" : String.valueOf(num));

		// Visitors never see the badge, whatever the count.
		if (num > 0 && !MyApplication.getInstance().isVisitor()) {
			shopCarCountView.setVisibility(View.VISIBLE);
		} else {
			shopCarCountView.setVisibility(View.GONE);
		}
	}

}
