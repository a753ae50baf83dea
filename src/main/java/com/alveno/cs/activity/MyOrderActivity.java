/*
 * Lists the signed-in user's orders in a pull-to-refresh expandable list, filtered by a status
 * taken from the launching Intent or chosen from a drop-down under the title. onCreate binds
 * views, reads the current user, registers a receiver for order broadcasts and sets the title from
 * the status. It then builds the adapter in initView, attaches listeners and fires the first
 * loadOrders. Each load posts one page request built from orderStatus, isHistory and pageIndex.
 * Choosing a filter resets pageIndex to 0 before loading, so the next request starts at page 1.
 */
package com.alveno.cs.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.adapter.OrderListAdapter2;
import com.alveno.cs.entity.OrderBeans.OrderLists;
import com.alveno.cs.entity.User;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.order.OrderSearchActivity;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.EventTracker;
import com.alveno.cs.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <pre>
 *
 * @Description: 我的订单列表界面
 */

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra holding the initial status filter as an int; when the extra is missing it reads
	 * as -1, the all-orders case.
	 */
	public static String EXTRA_ORDER_STATE = "orderstate";// 订单过滤状态的 Intent 参数名

	PullToRefreshExpandableListView refreshView;
	RelativeLayout emptyLayout, noNetworkLayout, mainLayout;
	private TextView titleText;
	private ImageView searchIcon;
	private RelativeLayout titleBar;
	private LinearLayout titleLayout;
	private TextView popupItem1, popupItem2, popupItem3, popupItem4,popupItem5,popupItem6;
	private PopupWindow statusPopup;
	private TextView emptyGoAroundButton, noNetworkGoAroundButton;
	private User currentUser;
	private int userId;
	private String loginName;
	// 过滤条件
	public String stateFilter = AppConstants.stateAllValue;
	public String typeFilter = AppConstants.paywayZeroValue;
	/**
	 * Status code sent as the status field of each request; the values used here are -1 for all
	 * orders, then 0, 99, 100, 4 and 5, each paired with one title string.
	 */
	public int orderStatus = -1;
	public boolean isHistory = false;

	private OrderListAdapter2 orderAdapter;
	ExpandableListView expandableListView;

	List<OrderLists> orders;

	private String goodsCountFormat;
	private String sumPriceFormat;

	private MyBroadCastReceiver broadcastReceiver;

	public boolean firstLoad = true;
	
	/**
	 * Last page number requested; loadOrders increments it before building the request, so 0 means
	 * the next load asks for page 1.
	 */
	int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);
		bindViews();
		// The current user is dereferenced with no null check; its supermarket id is later sent
		// with every request.
		currentUser = UserManager.getInstance().getCurrentUser();
		userId = currentUser.getuId();
		loginName = currentUser.getLoginName();
		goodsCountFormat = getResources().getString(R.string.myoderinfo_myorder_goodAllCount);
		sumPriceFormat = getResources().getString(R.string.myoderinfo_myorder_sumPriceOneShop);

		// 初始化广播接收器
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AppConstants.orderReceiverAction);
		intentFilter.addAction(AppConstants.orderChangeStateAction);
		broadcastReceiver = new MyBroadCastReceiver();
		registerReceiver(broadcastReceiver, intentFilter);

		// 获取界面传入的过滤状态
		orderStatus = getIntent().getIntExtra(EXTRA_ORDER_STATE, -1);
		switch (orderStatus) {
		case -1:
			titleText.setText(getResources().getString(R.string.personal_order_all));
			break;
		case 0:
			titleText.setText(getResources().getString(R.string.personal_order_wait_for_pay));
			break;
		case 99:
			titleText.setText(getResources().getString(R.string.personal_order_submit));
			break;
		case 100:
			titleText.setText(getResources().getString(R.string.personal_order_alreay_send));
			break;
		default:
			stateFilter = AppConstants.stateAllValue;
			typeFilter = AppConstants.paywayZeroValue;
			break;
		}

		// initView must run before the listeners are attached, since it assigns
		// expandableListView; loadOrders comes last so the first page is requested once adapter
		// and listeners are in place.
		initView();
		emptyGoAroundButton.setOnClickListener(this);
		titleLayout.setOnClickListener(this);
		noNetworkGoAroundButton.setOnClickListener(this);
		refreshView.setOnRefreshListener(new OrderPullToRefreshListener(this));
		titleText.setOnClickListener(new OrderRefreshClickListener(this));
		expandableListView.setOnGroupClickListener(new OrderGroupClickListener(this));
		loadOrders();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	@Override
	protected final void bindViews() {
		refreshView = (PullToRefreshExpandableListView) findViewById(R.id.lv_myorder);
		titleText = (TextView) findViewById(R.id.tv_myorder_chenge);
		titleBar = (RelativeLayout) findViewById(R.id.rl_myorder_top);

		emptyLayout = (RelativeLayout) findViewById(R.id.i_myorder_withoutorder);
		noNetworkLayout = (RelativeLayout) findViewById(R.id.i_myorder_withoutinternet);
		titleLayout = (LinearLayout) findViewById(R.id.ll_myorder_title);
		mainLayout = (RelativeLayout)findViewById(R.id.myorder_mainLayout);
		emptyGoAroundButton = (TextView) findViewById(R.id.iv_without_goaround);
		noNetworkGoAroundButton = (TextView) findViewById(R.id.iv_withoutinternet_goaround);
		searchIcon = (ImageView) findViewById(R.id.search_icon);
		searchIcon.setOnClickListener(this);

		// 加载标志
		loadingImage = (ImageView) LayoutInflater.from(this).inflate(R.layout.layout_loading_dialog, null).findViewById(R.id.iv_prgloading);
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();

	}

	@Override
	protected void initView() {
		orders = new ArrayList<OrderLists>();
		orderAdapter = new OrderListAdapter2(this, context, orders, orderStatus);
		expandableListView = refreshView.getRefreshableView();
		expandableListView.setAdapter(orderAdapter);
		// Mode BOTH allows pulling from the top and from the bottom, both delivered to the
		// OrderPullToRefreshListener set in onCreate.
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshView.getLoadingLayoutProxy(true, false);
	}

	/**
	 * 获取订单列表
	 */
	final void loadOrders() {
		// Offline, the no-network panel replaces the list and empty views, any running refresh is
		// ended and needRefresh is set. pageIndex is left untouched, so a later retry asks for the
		// same page it would have asked for now.
		if (!CommonUtils.isNetworkConnected(this)) {
			noNetworkLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			mainLayout.setVisibility(View.GONE);
			displayToast("当前设备未连接网络，请稍后重试");
			refreshView.onRefreshComplete();
			needRefresh = true;
		} else {
			CommonUtils.showDialogForLoading(context, "", false);
			// Incremented before the request is built: after a filter choice sets pageIndex to 0,
			// this request carries page_index 1, and the next load asks for page 2, ten orders per
			// page.
			pageIndex ++;
			JSONObject persons = null;
			// If building the JSON throws, the exception is only printed and the post still goes
			// out with whatever fields were already put.
			try {
				persons = new JSONObject();
				persons.put("sm_id", currentUser.getSupmarketId());
				persons.put("status", orderStatus);
				persons.put("is_history", isHistory?1:0);
				persons.put("page_index", pageIndex);// 当前页码
				persons.put("page_size", 10);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			HttpUtils.post(this, AppConstants.queryOrderByCsUrl, persons, new OrderListResponseHandler(this));
		}
	}

	/**
	 * 修改标题按钮的pupupwindow显示
	 * 
	 */
	final void showStatusPopup() {
		// A new popup view is inflated on every call and the six item fields are rebound to it, so
		// onClick always compares against the items of the latest popup.
		View popupView = LayoutInflater.from(context).inflate(R.layout.myorder_popupwindow, null);
		popupItem1 = (TextView) popupView.findViewById(R.id.tv_myorder_item1);
		popupItem2 = (TextView) popupView.findViewById(R.id.tv_myorder_item2);
		popupItem3 = (TextView) popupView.findViewById(R.id.tv_myorder_item3);
		popupItem4 = (TextView) popupView.findViewById(R.id.tv_myorder_item4);
		popupItem5 = (TextView) popupView.findViewById(R.id.tv_myorder_item5);
		popupItem6 = (TextView) popupView.findViewById(R.id.tv_myorder_item6);
		popupItem1.setOnClickListener(this);
		popupItem2.setOnClickListener(this);
		popupItem3.setOnClickListener(this);
		popupItem4.setOnClickListener(this);
		popupItem5.setOnClickListener(this);
		popupItem6.setOnClickListener(this);

		// Focusable popup created at match-parent width, then narrowed to the title layout's width
		// below.
		statusPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		statusPopup.setTouchable(true);
		statusPopup.setTouchInterceptor(new OrderTouchListener(this));

		titleBarWidth = titleBar.getWidth();
		titleLayoutWidth = titleLayout.getWidth();
		// 设置背景
		statusPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.cata_corner_view));

		// Offset that centers the popup under the title bar: a 1080 px bar and a 400 px title
		// layout give 540 - 200 = 340 px.
		int xoffInPixels = ((titleBarWidth / 2) - (titleLayoutWidth / 2));
		statusPopup.setWidth(titleLayoutWidth);
		VdsAgent.showAsDropDown(statusPopup, titleBar, xoffInPixels, 0);
	}

	/**
	 * 点击事件<br>
	 * 页面跳转事件<br>
	 * 订单像是过滤状态更改<br>
	 * 
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		// Each status item updates the title, the filter fields and orderStatus, dismisses the
		// popup, resets pageIndex to 0 and isHistory to false, then reloads from page 1.
		switch (v.getId()) {
		case R.id.ll_myorder_title:
			showStatusPopup();
			break;
		case R.id.search_icon:
			ActivityNavigator.turnToActivity(this, OrderSearchActivity.class, null);
			break;
		case R.id.tv_myorder_item1:
			VdsAgent.showToast(Toast.makeText(context, getResources().getString(R.string.personal_order_all), Toast.LENGTH_SHORT));
			titleText.setText(getResources().getString(R.string.personal_order_all));
			stateFilter = AppConstants.stateAllValue;
			typeFilter = AppConstants.paywayZeroValue;
			orderStatus = -1;
			statusPopup.dismiss();
			pageIndex =0;
			needRefresh = true;
			isHistory = false;
			loadOrders();
			break;
		case R.id.tv_myorder_item2:
			VdsAgent.showToast(Toast.makeText(context, getResources().getString(R.string.personal_order_wait_for_pay), Toast.LENGTH_SHORT));
			titleText.setText(getResources().getString(R.string.personal_order_wait_for_pay));
			stateFilter = AppConstants.stateZeroValue;
			typeFilter = AppConstants.paywayOneValue;
			orderStatus = 0;
			statusPopup.dismiss();
			pageIndex =0;
			needRefresh = true;
			isHistory = false;
			loadOrders();
			break;
		case R.id.tv_myorder_item3:
			VdsAgent.showToast(Toast.makeText(context, getResources().getString(R.string.personal_order_submit), Toast.LENGTH_SHORT));
			titleText.setText(getResources().getString(R.string.personal_order_submit));
			stateFilter = AppConstants.stateZeroValue;
			typeFilter = AppConstants.paywayZeroValue;
			orderStatus = 99;
			statusPopup.dismiss();
			pageIndex =0;
			needRefresh = true;
			isHistory = false;
			loadOrders();
			break;
		case R.id.tv_myorder_item4:
			VdsAgent.showToast(Toast.makeText(context, getResources().getString(R.string.personal_order_alreay_send), Toast.LENGTH_SHORT));
			titleText.setText(getResources().getString(R.string.personal_order_alreay_send));
			stateFilter = AppConstants.stateThreeValue;
			typeFilter = AppConstants.paywayZeroValue;
			orderStatus = 100;
			statusPopup.dismiss();
			pageIndex =0;
			needRefresh = true;
			isHistory = false;
			loadOrders();
			break;
		case R.id.tv_myorder_item5:
			VdsAgent.showToast(Toast.makeText(context, getResources().getString(R.string.personal_order_done), Toast.LENGTH_SHORT));
			titleText.setText(getResources().getString(R.string.personal_order_done));
			stateFilter = AppConstants.stateFourValue;
			typeFilter = AppConstants.paywayZeroValue;
			orderStatus = 4;
			statusPopup.dismiss();
			pageIndex =0;
			needRefresh = true;
			isHistory = false;
			loadOrders();
			
			break;
		case R.id.tv_myorder_item6:
			VdsAgent.showToast(Toast.makeText(context, getResources().getString(R.string.personal_order_cancel), Toast.LENGTH_SHORT));
			titleText.setText(getResources().getString(R.string.personal_order_cancel));
			stateFilter = AppConstants.stateFiveValue;
			typeFilter = AppConstants.paywayZeroValue;
			orderStatus = 5;
			statusPopup.dismiss();
			pageIndex =0;
			needRefresh = true;
			isHistory = false;
			loadOrders();
			break;
		case R.id.iv_without_goaround:
			startActivity(new Intent(this, EmptyActivity.class));
			finish();
			break;
		case R.id.iv_withoutinternet_goaround:
			// The no-network button opens system settings when its text reads 去设置; with any other
			// text it resets to the all-orders filter and retries from page 1.
			if (noNetworkGoAroundButton.getText().toString().equals("去设置")) {
				CommonUtils.openSetting(this);
			} else {
				titleText.setText(getResources().getString(R.string.personal_order_all));
				stateFilter = AppConstants.stateAllValue;
				typeFilter = AppConstants.paywayZeroValue;
				orderStatus = -1;
				// 弹窗可能从未显示过
				if (statusPopup != null) {
					statusPopup.dismiss();
				}
				pageIndex =0;
				isHistory = false;
				loadOrders();
			}
			break;
		}
	}

	/** 订单状态变更广播接收器 */
	public class MyBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(AppConstants.orderChangeStateAction)) {
				pageIndex =0;
				isHistory = false;
				loadOrders();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate; the loading dialog is also hidden so it does
		// not outlive the activity.
		unregisterReceiver(broadcastReceiver);
		CommonUtils.hideDialogForLoading();
		removeActivityFromApplication(MyOrderActivity.class.getName());
		super.onDestroy();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.getInstance().onEvent("myOrder");
	}

	/** 加载进度图片 */
	private ImageView loadingImage;
	/** 加载进度动画 */
	private AnimationDrawable loadingAnimation;
	/**
	 * Set to true by every popup filter choice and whenever a load finds no network.
	 */
	boolean needRefresh = true;

	@Override
	public void back(View v) {
		finish();
	}

	private int unusedCount = 0;
	private double unusedAmount = 0;
	private boolean unusedFlag = false;
	/**
	 * Title bar and title layout widths, captured each time the status popup opens and used for
	 * its width and horizontal offset.
	 */
	private int titleBarWidth = 0;
	private int titleLayoutWidth = 0;

}
