/*
 * Drives the home screen: initData, findViewById, fillView and addListener set it up, and fillView
 * first rebuilds the sections from the JSON cached under the preference key "homeData" before
 * requesting fresh data. loadHomeData picks the URL and parameters by visitor or member mode and
 * hands the refresh flag and the previously cached JSON to its response handler. Scroll states
 * from HomeView drive the title fade, pull-to-refresh and supplier paging through ghsPageIndex. A
 * countdown parsed from RgCountdown is posted on the shared handler, and updateCountdownView reads
 * overdueState to start or stop the falling red-packet images, whose passwords are collected in
 * kouLings and shown by showKouLing.
 */
package com.alveno.cs.homefragment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.nineoldandroids.animation.ValueAnimator;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.activity.NearbyStationActivity;
import com.alveno.cs.customview.DragView;
import com.alveno.cs.entity.User;
import com.alveno.cs.fragment.BaseFragment;
import com.alveno.cs.h5.bean.WebBean;
import com.alveno.cs.homefragment.activity.GetRedEnvelopeActivity;
import com.alveno.cs.homefragment.bean.GuideBean;
import com.alveno.cs.homefragment.bean.HomeDataBean;
import com.alveno.cs.homefragment.bean.HomeGHSResponse;
import com.alveno.cs.homefragment.bean.RGBean;
import com.alveno.cs.homefragment.bean.ServiceStationBean;
import com.alveno.cs.homefragment.layout.HomeSectionFactory;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.homefragment.util.DensityUtils;
import com.alveno.cs.homefragment.view.HomeGlodGHSView;
import com.alveno.cs.homefragment.view.HomeView;
import com.alveno.cs.homefragment.view.LoadingDialog;
import com.alveno.cs.homefragment.view.MyViewPager;
import com.alveno.cs.homefragment.view.TopSearchLayout;
import com.alveno.cs.homefragment.view.TopServiceStationLayout;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.service.MyLocationService;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 首页: 会员请求 recomeShopUrl, 游客按定位城市请求 touristHomePageUrl; 先显示缓存的首页数据,
 * 数据有变化时重建各个版块。下拉刷新、上拉加载更多供货商; 红包雨倒计时到点后落下红包, 点中后领取口令。
 */
public class HomeMainFragment extends BaseFragment
		implements HomeView.OnScrollListener, HomeSectionFactory.OnHongBaoReflashListener, View.OnClickListener {

	/** 红包雨开始后持续的秒数 */
	static long overdueSeconds = 60L;
	/** 红包雨开始前进入提醒状态的秒数 */
	static long warningSeconds = 30L;
	/** 点中红包时领取口令的概率(百分比) */
	static int clickProbability = 30;

	Activity context;
	HomeView listView;
	LinearLayout contentLayout;
	TopSearchLayout searchLayout;
	TopServiceStationLayout stationLayout;
	HomeGlodGHSView goodsAdapter;
	HomeSectionFactory homeNavigator;
	LoadingDialog loadingDialog;
	ServiceStationBean serviceStationBean;
	HomeDataBean homeBean;
	/**
	 * Page of the supplier list already shown; it starts at 1, loadMoreGHS pre-increments it so
	 * the first load-more asks for page 2, and showHomeData resets it to 1 after a refresh.
	 */
	int ghsPageIndex = 1;

	/**
	 * Banner height in px, two fifths of the screen width, also used as the scroll distance for
	 * the title fade; a 1080 px wide screen gives 432.
	 */
	int bannerHeight;
	int screenWidth;
	int screenHeight;

	DragView leftFloatingView;
	DragView rightFloatingView;

	/**
	 * Countdown state shared with countdownRunnable, which is built with this fragment;
	 * countdownCancelled is set true whenever the runnable's callbacks are removed and false only
	 * after a valid RgCountdown is parsed.
	 */
	long countdownSeconds;
	boolean countdownCancelled;
	boolean countdownActive;
	boolean warningState;
	boolean overdueState;
	boolean stateChanged;
	boolean paused;
	/**
	 * A single instance for the fragment's life, so handler.removeCallbacks(countdownRunnable)
	 * removes every pending post of it.
	 */
	final CountdownRunnable countdownRunnable = new CountdownRunnable(this);

	ValueAnimator floatingAnimator;
	long lastAnimationTime;
	long lastFloatingClickTime;
	int floatingCount;
	int moveSpeed;
	/**
	 * Images currently added to floatingContainer; updateCountdownView uses its emptiness to
	 * decide between starting and stopping, so it is cleared wherever the images are removed.
	 */
	final List<ImageView> floatingViews = new ArrayList<ImageView>();
	ViewGroup floatingContainer;
	Bitmap floatingBitmap;
	Bitmap clickedBitmap;
	final Random random = new Random();
	/**
	 * Left x in px of three lanes centred at one sixth, one half and five sixths of the screen
	 * width.
	 */
	int[] iconXPositions;
	/**
	 * Passwords for the rain; showKouLing picks from it at random, so it must not be empty when
	 * that runs.
	 */
	final List<RGBean> kouLings = new ArrayList<RGBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_home, container, false);
	}

	/**
	 * Fallback station for loadHomeData when the application holds no location bean.
	 */
	public void setServiceStationBean(ServiceStationBean bean) {
		serviceStationBean = bean;
	}

	@Override
	public void initData() {
		context = getActivity();
		// Handler bound to the calling thread's looper, shared by the countdown and floating-image
		// posts; onDestroyView clears everything on it.
		handler = new Handler();
		screenWidth = DensityUtils.getWidth(context);
		screenHeight = DensityUtils.getHeight(context);
		bannerHeight = screenWidth * 2 / 5;
		floatingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hongbao_rain);
		clickedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hongbao_rain_open);
		// A null decode gives width 0, so the lanes are then plain centre points.
		int iconWidth = floatingBitmap == null ? 0 : floatingBitmap.getWidth();
		// Example: width 1080 and icon 120 give lanes at 120, 480 and 840.
		iconXPositions = new int[]{screenWidth / 6 - iconWidth / 2, screenWidth / 2 - iconWidth / 2, screenWidth * 5 / 6 - iconWidth / 2};
		loadingDialog = new LoadingDialog(context);
	}

	@Override
	public void findViewById() {
		View root = getView();
		listView = (HomeView) root.findViewById(R.id.hv_home);
		contentLayout = (LinearLayout) root.findViewById(R.id.ll_content);
		searchLayout = (TopSearchLayout) root.findViewById(R.id.ll_title_search);
		stationLayout = (TopServiceStationLayout) root.findViewById(R.id.top_station);
		leftFloatingView = (DragView) root.findViewById(R.id.dv_home_top);
		rightFloatingView = (DragView) root.findViewById(R.id.dv_home_bottom);
		floatingContainer = (ViewGroup) root.findViewById(R.id.fl_floating);
	}

	@Override
	public void fillView() {
		homeNavigator = new HomeSectionFactory(context, contentLayout);
		homeNavigator.setTopSearchLayout(searchLayout);
		if (context instanceof MainActivity) {
			((MainActivity) context).setVisitor(searchLayout, stationLayout);
		}
		// Showing the cached copy first fills the page while the request runs; loadHomeData(false)
		// still follows and shows the loading dialog.
		String cached = PreferenceUtils.getString(context, "homeData");
		if (!TextUtils.isEmpty(cached)) {
			initHomeData(cached, true);
			updateHomeViews(cached);
		}
		loadHomeData(false);
	}

	/**
	 * Must run after findViewById and fillView, since homeNavigator is created in fillView.
	 */
	@Override
	public void addListener() {
		listView.setOnScrollListener(this);
		homeNavigator.setOnOpenHongBaoReflashListener(this);
		stationLayout.setOnClickListener(this);
		leftFloatingView.setOnClickListener(this);
		rightFloatingView.setOnClickListener(this);
	}

	/**
	 * 请求首页数据: 会员按账号, 游客按选择的服务站或定位城市; 游客没有定位结果时先提示定位
	 */
	void loadHomeData(boolean refresh) {
		RequestParams params = new RequestParams();
		String url;
		if (MyApplication.getInstance().isVisitor()) {
			// The application's location wins; the station set through setServiceStationBean is
			// only a fallback.
			ServiceStationBean station = MyApplication.getInstance().getLocationBean();
			if (station == null) {
				station = serviceStationBean;
			}
			// With neither, a dialog offers to locate again and no request is sent.
			if (station == null) {
				DialogUtils.getNormalDialog(context, "定位失败", "暂时无法获取您的位置", "取消", "重新定位",
						new LocationServiceDialogListener(this));
				return;
			}
			// A station with neither id nor name identifies no page, so it is treated as a failed
			// location too.
			if (station.ParamId == 0 && TextUtils.isEmpty(station.ParamStr)) {
				DialogUtils.getNormalDialog(context, "定位失败", "请您检查网络设置后重新定位！", "重新定位", "取消",
						new HomeDialogConfirmListener(this));
				return;
			}
			// Either or both parameters go out; a zero id or an empty name is left out.
			if (station.ParamId != 0) {
				params.put("ParamId", station.ParamId);
			}
			if (!TextUtils.isEmpty(station.ParamStr)) {
				params.put("ParamStr", station.ParamStr);
			}
			url = AppConstants.touristHomePageUrl;
		} else {
			User user = UserManager.getInstance().getCurrentUser();
			params.put("UserId", user.getuId());
			params.put("SsId", user.getSsId());
			params.put("SupermarketID", user.getSupmarketId());
			url = AppConstants.recomeShopUrl;
		}
		// Loads started by pull-down refresh skip the loading dialog.
		if (!refresh) {
			loadingDialog.show("正在加载...");
		}
		// The handler receives the refresh flag and the cached JSON as it stood before this
		// request.
		HttpUtils.post(context, url, params, new HomeDataResponseHandler(this, refresh, PreferenceUtils.getString(context, "homeData")));
	}

	/**
	 * 每次收到首页数据都要做的: 记下全局状态, 刷新后重新允许加载更多供货商
	 */
	void showHomeData(boolean refresh, String data) {
		// Kept in homeBean, which onClick reads for the dv_home_bottom link.
		homeBean = JSON.parseObject(data, HomeDataBean.class);
		if (refresh) {
			ghsPageIndex = 1;
			listView.setLoadMoreEnable(true);
		}
		MyApplication app = MyApplication.getInstance();
		app.setIsHaveServiceStation(homeBean.HaveServiceStation);
		app.setIsHaveOpenVIP(homeBean.IsOpenVIP);
		app.setActivityPer(homeBean.IsPreHot);
		// 游客浏览的是首页数据所属的服务站, 分类和我的页面顶部也显示它
		if (app.isVisitor()) {
			app.setSSId(homeBean.SSId);
			app.setSsName(homeBean.SsName);
			if (context instanceof MainActivity) {
				((MainActivity) context).notifyFragment();
			}
		}
		// Members and visitors alike pass the station phone and activity-date flag to
		// MainActivity's title and tabs.
		if (context instanceof MainActivity) {
			MainActivity main = (MainActivity) context;
			main.updateTitle = homeBean.SsPhone;
			main.updateTab(homeBean.IsActivityDate);
		}
	}

	/**
	 * 按首页数据重建各个版块; fromCache 为 true 时是启动时显示的缓存
	 */
	void initHomeData(String data, boolean fromCache) {
		// Parses its own copy instead of using homeBean, because fillView calls this with cached
		// data before showHomeData has run.
		HomeDataBean bean = JSON.parseObject(data, HomeDataBean.class);
		homeNavigator.setBean(bean);
		// 头部(第0个)和底部的加载提示保留, 中间的版块重建
		for (int i = contentLayout.getChildCount() - 1; i > 0; i--) {
			if (contentLayout.getChildAt(i).getId() != R.id.view_footer) {
				contentLayout.removeViewAt(i);
			}
		}
		// Sections take consecutive positions from 1 and a skipped optional section uses no index;
		// for a visitor with no banner and no red package: guide 1, VIP 2, category 3, three-table
		// 4, suppliers 5, brands 6.
		int index = 1;
		if (bean.Advertisement != null && !bean.Advertisement.isEmpty()) {
			MyViewPager banner = homeNavigator.initBanner(bannerHeight, index++);
			banner.setAdapter(new BannerAdapter(this, bean.Advertisement));
			banner.notifyYuanLayout(bean.Advertisement.size());
			// A single ad does not loop.
			banner.setLoop(bean.Advertisement.size() > 1);
		}
		// Item sizes are fractions of the screen width; at 1080 px the guide gets 270, the VIP row
		// 648 and the three-table row 360.
		homeNavigator.initGirdGuide(screenWidth / 4, getGuides(bean), index++);
		homeNavigator.initHomeVipRecommend(screenWidth * 3 / 5, bean.SeckillGoods, index++);
		homeNavigator.initFenLeiLayout(screenWidth / 4, bean.Category, index++);
		if (!MyApplication.getInstance().isVisitor()) {
			homeNavigator.initBuyHistoryLayout(screenWidth / 4, bean.BuyRecord, index++);
		}
		homeNavigator.initTableThree(screenWidth / 3, index++, bean, bean.SpecialImgExhibition,
				bean.GroupSaleImgExhibition, bean.FullPieceImgExhibition);
		if (bean.HasRedBackage) {
			homeNavigator.initRedPackage(screenWidth / 4, bean.HasRedBackageImg, index++);
		}
		// onScrollY ends a load-more at once when this is null.
		goodsAdapter = homeNavigator.initHomeGoldGHS(0, bean.Shop, index++);
		homeNavigator.initPinPai(screenWidth / 5, bean.GoodsBrand, index);
	}

	/** 快捷入口, 标签即位置: 0 常进货, 1 订货惠, 2 满整件(业务员为佣金专区), 3 熟肉果蔬(供货商列表) */
	List<GuideBean> getGuides(HomeDataBean bean) {
		List<GuideBean> guides = new ArrayList<GuideBean>();
		guides.add(new GuideBean("常进货", bean.MyOftenBuy));
		guides.add(new GuideBean("订货惠", bean.DingHuoBanner));
		// Both salesman mode and the show flag must be on to replace the third entry; the list
		// always has four entries.
		if (MyApplication.getInstance().isSalesmanMode() && MyApplication.getInstance().isShowYjGoods()) {
			guides.add(new GuideBean("佣金专区", bean.SaleManImgButton));
		} else {
			guides.add(new GuideBean("满整件", bean.FullPieceImgButton));
		}
		guides.add(new GuideBean("熟肉果蔬", bean.ShopImgButton));
		return guides;
	}

	/**
	 * 每次显示首页数据后更新: 标题栏, 消息数, 浮动入口和红包雨倒计时
	 */
	void updateHomeViews(String data) {
		HomeDataBean bean = JSON.parseObject(data, HomeDataBean.class);
		boolean visitor = MyApplication.getInstance().isVisitor();
		searchLayout.setVisitor(visitor);
		stationLayout.setStationName(bean.SsName);
		if (!visitor) {
			homeNavigator.getHomeMessageCount(context, searchLayout);
		}
		leftFloatingView.setVisibility(bean.NewHasRedBackage ? View.VISIBLE : View.GONE);
		rightFloatingView.setVisibility(TextUtils.isEmpty(bean.LaoHuJiUrl) ? View.GONE : View.VISIBLE);
		// 浮动入口显示出来并完成布局后才有尺寸
		leftFloatingView.post(new LayoutTopViewRunnable(this));
		rightFloatingView.post(new LayoutBottomViewRunnable(this));
		// Any countdown from earlier data is stopped first; countdownCancelled stays true unless a
		// valid countdown is parsed below.
		handler.removeCallbacks(countdownRunnable);
		countdownCancelled = true;
		String startTime = null;
		if (bean.IsRedOpenDate && !TextUtils.isEmpty(bean.RgCountdown)) {
			try {
				countdownSeconds = Long.parseLong(bean.RgCountdown.trim());
				// Start time is now plus the countdown as hours and minutes; 90 seconds at
				// 14:00:10 gives "14:01".
				startTime = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(System.currentTimeMillis() + countdownSeconds * 1000L));
				countdownCancelled = false;
				handler.post(countdownRunnable);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		homeNavigator.setOpenHongBaoImg(bean.IsRedOpenDate);
		listView.isStartHongBaoActivity(bean.IsRedOpenDate, startTime);
	}

	/**
	 * 倒计时状态改变时调用: 红包雨期间落下红包, 其余时间收起
	 */
	void updateCountdownView() {
		if (overdueState && floatingViews.isEmpty()) {
			floatingContainer.setVisibility(View.VISIBLE);
			handler.post(new FloatingImageInitRunnable(this));
			lastAnimationTime = System.currentTimeMillis();
			// A one-second 0-to-1 animator that repeats indefinitely; it only ends in stopFloating
			// or onDestroyView.
			floatingAnimator = ValueAnimator.ofFloat(0F, 1F);
			floatingAnimator.setDuration(1000L);
			floatingAnimator.setRepeatCount(ValueAnimator.INFINITE);
			floatingAnimator.addUpdateListener(new FloatingImageAnimatorListener(this));
			floatingAnimator.start();
		} else if (!overdueState && !floatingViews.isEmpty()) {
			stopFloating();
		}
	}

	/**
	 * Cancels the animator, removes every image and zeroes the count so the next rain starts from
	 * an empty container.
	 */
	void stopFloating() {
		if (floatingAnimator != null) {
			floatingAnimator.cancel();
			floatingAnimator = null;
		}
		floatingContainer.removeAllViews();
		floatingViews.clear();
		floatingCount = 0;
		floatingContainer.setVisibility(View.GONE);
	}

	/** 请求红包口令, 结果由 KouLingResponseCallback 放入 kouLings */
	void requestKouLing() {
		loadingDialog.show("正在加载...");
		RequestParams params = new RequestParams();
		// Visitors send the station id held by the application; members send their own station and
		// supermarket ids.
		if (MyApplication.getInstance().isVisitor()) {
			params.put("SsId", MyApplication.getInstance().getSSId());
		} else {
			User user = UserManager.getInstance().getCurrentUser();
			params.put("SsId", user.getSsId());
			params.put("SupermarketID", user.getSupmarketId());
		}
		HttpUtils.post(context, AppConstants.pwdRainUrl, params, new KouLingResponseCallback(this, context, RGBean.class));
	}

	/** 随机显示一个口令, 去领取时带上这个口令 */
	void showKouLing() {
		// random.nextInt throws on an empty list; the chosen password is both shown and handed to
		// the dialog listener.
		RGBean kouLing = kouLings.get(random.nextInt(kouLings.size()));
		DialogUtils.getRGRainDialog(context, kouLing.RGPwd, new RedEnvelopeDialogListener(this, kouLing.RGPwd));
	}

	void hideLoading() {
		loadingDialog.dissMiss();
	}

	/** 重新定位, 城市改变后由 MainActivity 调用 hasLocation 重新加载 */
	void retryLocation() {
		context.startService(new Intent(context, MyLocationService.class));
	}

	/** 定位结果改变(receiver_service 广播) */
	public void hasLocation() {
		// getView is null before the view exists or after it is destroyed; the views used below
		// would then be unusable.
		if (getView() == null) {
			return;
		}
		if (context instanceof MainActivity) {
			((MainActivity) context).setVisitor(searchLayout, stationLayout);
		}
		// Only visitors reload, as member data is requested by account rather than location.
		if (MyApplication.getInstance().isVisitor()) {
			loadHomeData(false);
		}
	}

	/** 游客和会员之间切换后重新加载 */
	public void setVisitor() {
		// Same guard as hasLocation; unlike it, both modes reload.
		if (getView() == null) {
			return;
		}
		if (context instanceof MainActivity) {
			((MainActivity) context).setVisitor(searchLayout, stationLayout);
		}
		loadHomeData(false);
	}

	/** 加载第二页起的推荐供货商 */
	void loadMoreGHS() {
		RequestParams params = new RequestParams();
		String url;
		if (MyApplication.getInstance().isVisitor()) {
			// The visitor parameter is lower-case ssid, unlike the SsId sent for members.
			params.put("ssid", MyApplication.getInstance().getSSId());
			url = AppConstants.touristRecomeShopUrl;
		} else {
			User user = UserManager.getInstance().getCurrentUser();
			params.put("SsId", user.getSsId());
			params.put("SupermarketID", user.getSupmarketId());
			url = AppConstants.homepageUrl;
		}
		// With page 1 shown, the first call sends PageIndex 2 and PageSize 10.
		params.put("PageIndex", ++ghsPageIndex);
		params.put("PageSize", 10);
		HttpUtils.post(context, url, params, new HomeGHSLoadMoreCallback(this, context, HomeGHSResponse.class));
	}

	@Override
	public void onScrollY(int y, int state) {
		switch (state) {
			case 0:
				// y is capped at bannerHeight and the second argument kept at least 1;
				// bannerHeight 432 and y 600 pass 432 and 432.
				searchLayout.changeTitle(Math.min(y, bannerHeight), Math.max(1, bannerHeight));
				break;
			case 1:
				loadHomeData(true);
				break;
			case 2:
				searchLayout.setVisibility(View.INVISIBLE);
				break;
			case 3:
				searchLayout.setVisibility(View.VISIBLE);
				break;
			case 4:
				// Without a supplier section there is nothing to page, so the load indicator is
				// finished at once.
				if (goodsAdapter == null) {
					listView.loadComplete("上拉加载更多");
				} else {
					loadMoreGHS();
				}
				break;
		}
	}

	@Override
	public void openHongBaoReflash() {
		listView.openFlashLayout();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_station:
				MyApplication.getInstance().setIsFromHome(true);
				// With no location bean, an empty name is sent with the current station id.
				ServiceStationBean location = MyApplication.getInstance().getLocationBean();
				ActivityNavigator.turnToActivity(context, NearbyStationActivity.class,
						new ServiceStationBean(MyApplication.getInstance().getSSId(), location == null ? "" : location.ParamStr));
				break;
			case R.id.dv_home_top:
				// Visitors are routed to homeNavigator.intercept instead of the red-envelope page.
				if (MyApplication.getInstance().isVisitor()) {
					homeNavigator.intercept(context);
				} else {
					ActivityNavigator.turnToActivity(context, GetRedEnvelopeActivity.class, null);
				}
				break;
			case R.id.dv_home_bottom:
				// homeBean is only set once data has been received, so an earlier tap does
				// nothing.
				if (homeBean != null) {
					ActivityNavigator.turnToNormalWebActivity(context, new WebBean(homeBean.LaoHuJiAlert, homeBean.LaoHuJiUrl));
				}
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;
		// 从首页换了服务站(NearbyStationActivity)后重新加载
		if (MyApplication.getInstance().isChangeStation()) {
			// The flag is cleared before loading so a second resume does not reload again.
			MyApplication.getInstance().setIsChangeStation(false);
			loadHomeData(false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public void onDestroyView() {
		// Stops the countdown, every pending post on the handler and the animator before the views
		// they touch are gone.
		countdownCancelled = true;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (floatingAnimator != null) {
			floatingAnimator.cancel();
			floatingAnimator = null;
		}
		floatingViews.clear();
		floatingCount = 0;
		super.onDestroyView();
	}
}
