/*
 * Shows the detail of one order, as either a main order or a single child order, chosen by the
 * "orderState" intent extra. State 0 posts the intent's order id to the main-order endpoint; any
 * other state posts it as a child order id. The static showMainOrderDetail and
 * showChildOrderDetail take the activity as an argument. They fill the header and footer text
 * views, push data into the lists behind OrderListAdapter, set the ids and amount that the bottom
 * buttons later send, and restart a one-minute countdown Timer. setupViews must run before any of
 * these, because it binds every view field; the buttons then act on orderState through
 * OrderActions, whose callbacks close the screen or reload the child order.
 */
package com.alveno.cs.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.adapter.OrderListAdapter;
import com.alveno.cs.entity.OrderDetailChild;
import com.alveno.cs.entity.OrderDetailMain;
import com.alveno.cs.entity.OrderGoods;
import com.alveno.cs.entity.User;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DataFormatUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.OrderActions;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情控制类
 */
public class OrderDetailActivity extends BaseActivity implements
		View.OnClickListener, OrderActions.ChangeStateListener,
		OrderActions.DelOrderListener {

	/* 控件展示部分相关变量 */

	PullToRefreshExpandableListView refreshList;// 数据列表
	/**
	 * Inner list of refreshList; the header and footer views are added to it before setAdapter is
	 * called.
	 */
	private ExpandableListView listView;// 精简数据列表
	private View headerView;
	private View footerView;
	// 头部视图变量
	TextView payWayText;// 支付方式
	TextView receiverText;// 收货人信息
	TextView mobileText;// 联系电话
	TextView addressText;// 收货地址

	// 底部视图变量
	TextView orderIdText;
	TextView orderTimeText;
	TextView payTimeText;
	TextView orderTipText;
	TextView cancelTimeText;
	TextView cancelReasonText;
	TextView sendTimeText;
	TextView doneTimeText;
	TextView deliveryText;
	TextView timeText;
	private LinearLayout footerLayout;
	// 底部价格项目
	TextView totalMoneyText;
	TextView couponText;
	TextView ghsCouponText;
	TextView redPackageText;
	TextView balanceText;// 用户余额
	TextView lastMoneyText;

	/**
	 * Label, visibility and click meaning of both buttons depend on orderState; updateButtons sets
	 * them and onClick dispatches on the same state.
	 */
	private TextView cancelButton;
	private TextView payButton;
	private TextView overdueText;
	private LinearLayout timeLayout;

	/**
	 * Built over mainList and childList in setupViews; those lists are changed in place and
	 * followed by notifyDataSetChanged, never replaced.
	 */
	private OrderListAdapter adapter;

	/* 网络数据部分 */
	private ArrayList<OrderDetailMain> mainList = new ArrayList<OrderDetailMain>(
			0);
	private ArrayList<OrderDetailChild> childList = new ArrayList<OrderDetailChild>(
			0);
	ArrayList<OrderDetailMain> mainOrders;

	private String orderId;// 订单Id
	/**
	 * Values acted on here: 0 shows pay and cancel, 99 cancel only, 100 confirm receipt, 4 and 5
	 * hide both buttons (4 adds send and done times, 5 cancel time and reason).
	 */
	int orderState = 0;// 订单状态
	private User currentUser;
	boolean refreshing = false;// 刷新标识

	/**
	 * Stays -1 when the intent has no such extra; only then is is_history left out of the load
	 * requests, while the pay request always sends it.
	 */
	private int isHistory = 0;// 历史订单状态标识
	View noInternetView;// 无网络状态图

	/**
	 * Sent by confirm-receipt and delete; payChildOrderId is sent by the pay request. Both show
	 * methods set them from the same source.
	 */
	String childOrderId;// 子订单Id
	String payChildOrderId;// 支付用子订单Id
	/**
	 * Zero makes the pay button show a toast instead of starting payment.
	 */
	double actualAmount;// 实付金额
	int timeMillis;// 付款计时
	/**
	 * 0 when the child has no time_slice, in which case no child countdown is scheduled.
	 */
	long timeSlice;// 子订单计时
	/**
	 * The single live Timer; startCountdown and onDestroy cancel it so its scheduled tasks stop.
	 */
	private Timer countdownTimer;// 当前计时器

	/**
	 * 显示子订单详情
	 */
	static void showChildOrderDetail(OrderDetailActivity activity,
			OrderDetailChild child) {
		// An empty child id stops here with a toast, after both ids have been overwritten but
		// before any view changes.
		activity.payChildOrderId = child.child_order_id;
		activity.childOrderId = child.child_order_id;
		if (TextUtils.isEmpty(activity.childOrderId)) {
			ToastUtils.showToast(activity, "暂无该订单信息");
			return;
		}
		// Derived from pay_way and status, so the buttons follow the loaded child even when it
		// differs from the state passed in the intent.
		activity.orderState = OrderActions.getOrderState(child.pay_way,
				child.status);
		activity.updateButtons();
		activity.payWayText.setText(String.format("支付方式：%s",
				child.pay_way_str));
		activity.receiverText.setText(String.format("收货人：%s",
				child.receive_name));
		activity.mobileText.setText(String.format("手机号：%s", child.phone_no));
		activity.addressText.setText(String.format("收货地址：%s",
				child.address_info));
		// The pay-time row is hidden for pay_way 0 and again below when pay_time is empty; nothing
		// in this method makes it visible again.
		if (child.pay_way == 0) {
			activity.payTimeText.setVisibility(View.GONE);
		}
		activity.orderIdText.setText("订单号码:" + child.child_order_no + "(共"
				+ child.glist.size() + "种商品)");
		activity.orderTimeText.setText("下单时间:" + child.create_time);
		String payTime = DataFormatUtils.getNotNullString(child.pay_time);
		if (TextUtils.isEmpty(payTime)) {
			activity.payTimeText.setVisibility(View.GONE);
		}
		activity.payTimeText.setText("支付时间:" + payTime);
		activity.orderTipText.setText("我的留言:"
				+ DataFormatUtils.getNotNullString(child.remark));
		activity.deliveryText.setText("配送时间:"
				+ DataFormatUtils.getNotNullString(child.distribution_time));
		// State 5 shows cancel time and reason; the reason text is set only when non-empty and not
		// the literal text "null".
		if (activity.orderState == 5) {
			activity.cancelTimeText.setVisibility(View.VISIBLE);
			activity.cancelReasonText.setVisibility(View.VISIBLE);
			activity.cancelTimeText.setText("取消时间:" + child.apply_cancel_time);
			String cancelReason = child.cancel_reason;
			if (!TextUtils.isEmpty(cancelReason)
					&& !cancelReason.equals("null")) {
				activity.cancelReasonText.setText("取消原因:"
						+ child.cancel_reason);
			}
		}
		// State 100 shows only the send time; state 4 below shows send and completion times.
		if (activity.orderState == 100) {
			activity.sendTimeText.setVisibility(View.VISIBLE);
			activity.sendTimeText.setText("发货时间:" + child.send_time);
		}
		if (activity.orderState == 4) {
			activity.sendTimeText.setVisibility(View.VISIBLE);
			activity.sendTimeText.setText("发货时间:" + child.send_time);
			activity.doneTimeText.setVisibility(View.VISIBLE);
			activity.doneTimeText.setText("成交时间:" + child.receive_time);
		}
		activity.totalMoneyText.setText("¥"
				+ CommonUtils.formatPrice(child.amount));
		// Coupon type 3 puts the coupon money in ghsCouponText and zeroes couponText; any other
		// type does the reverse, e.g. type 1 with money 5 fills couponText and leaves
		// ghsCouponText at "-¥0.00".
		if (child.coupon_type == 3) {
			activity.couponText.setText("-¥0.00");
			activity.ghsCouponText.setText("-¥"
					+ CommonUtils.formatPrice(child.child_coupon_money));
		} else {
			activity.couponText.setText("-¥"
					+ CommonUtils.formatPrice(child.child_coupon_money));
			activity.ghsCouponText.setText("-¥0.00");
		}
		activity.redPackageText.setText("-¥"
				+ CommonUtils.formatPrice(child.red_money));
		activity.balanceText.setText("-¥"
				+ CommonUtils.formatPrice(child.account_balance));
		activity.lastMoneyText.setText("¥"
				+ CommonUtils.formatPrice(child.actual_amount));
		activity.showChildOrder(child);
		// Empty text gives 0; otherwise Long.parseLong throws NumberFormatException on non-numeric
		// text.
		if (TextUtils.isEmpty(child.time_slice)) {
			activity.timeSlice = 0L;
		} else {
			activity.timeSlice = Long.parseLong(child.time_slice);
		}
		// A null amount counts as 0, so the pay button on this child shows the toast path instead
		// of paying.
		activity.actualAmount = Double
				.parseDouble(child.actual_amount == null ? "0"
						: child.actual_amount);
		// Mode 1 runs the child countdown, or hides the time row when timeSlice is 0.
		activity.startCountdown(1);
	}

	/**
	 * 显示主订单详情
	 */
	static void showMainOrderDetail(OrderDetailActivity activity,
			List<OrderDetailMain> list) {
		// Only the first entry feeds the header, footer, ids and amount, so the list must be
		// non-empty or get(0) throws IndexOutOfBoundsException; the whole list still goes to
		// showMainOrders.
		OrderDetailMain main = list.get(0);
		activity.childOrderId = main.child_order_id;
		activity.payChildOrderId = main.child_order_id;
		activity.actualAmount = main.pay_amount;
		activity.payWayText.setText(String.format("支付方式：%s",
				main.pay_way_str));
		activity.receiverText.setText(String.format("收货人：%s",
				main.receive_name));
		activity.mobileText.setText(String.format("手机号：%s", main.phone_no));
		activity.addressText.setText(String.format("收货地址：%s",
				main.address_info));
		activity.orderIdText.setText("订单号码:" + main.order_id);
		activity.orderTimeText.setText("下单时间:" + main.create_time);
		// A main order never shows a pay time.
		activity.payTimeText.setVisibility(View.GONE);
		activity.orderTipText.setText("我的留言:" + main.remark);
		activity.deliveryText.setText("配送时间:" + main.distribution_time);
		activity.totalMoneyText.setText("¥"
				+ CommonUtils.formatPrice(main.total_amount));
		if (main.coupon_type == 3) {
			activity.couponText.setText("-¥0.00");
			activity.ghsCouponText.setText("-¥"
					+ CommonUtils.formatPrice(main.coupon_money));
		} else {
			activity.couponText.setText("-¥"
					+ CommonUtils.formatPrice(main.coupon_money));
			activity.ghsCouponText.setText("-¥0.00");
		}
		activity.redPackageText.setText("-¥"
				+ CommonUtils.formatPrice(main.red_money));
		activity.balanceText.setText("-¥"
				+ CommonUtils.formatPrice(main.account_balance));
		activity.lastMoneyText.setText("¥"
				+ CommonUtils.formatPrice(main.pay_amount));
		activity.showMainOrders(list);
		// Filled before the countdown starts in mode 0 from timeMillis below.
		activity.timeText.setText(main.apply_cancel_time);
		activity.timeMillis = main.timeMillis;
		activity.startCountdown(0);
	}

	/**
	 * 标记为刷新状态
	 */
	static boolean setRefreshing(OrderDetailActivity activity) {
		// Marks the next showMainOrders call to clear mainList before adding, so a pull-to-refresh
		// replaces the groups rather than appending.
		activity.refreshing = true;
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setupViews, since every view lookup there uses
		// findViewById.
		setContentView(R.layout.activity_order_detail);
		// 捕获界面元素
		setupViews();
		// 初始化界面
		initView();
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops the scheduled countdown tasks once the activity is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		super.onDestroy();
	}

	@Override
	protected final void setupViews() {
		// 查询参数
		setTitle("订单详情");
		// Read once; confirm-receipt and delete read its ids and login name, so it must be
		// non-null when those run.
		currentUser = UserManager.getInstance().getCurrentUser();
		orderId = getIntent().getStringExtra("orderId");
		// A missing extra defaults to 0, so the screen treats the id as a main order.
		orderState = getIntent().getIntExtra("orderState", 0);
		// 历史标记
		isHistory = getIntent().getIntExtra("isHistory", -1);
		// 无网络视图
		noInternetView = findViewById(R.id.i_myorder_withoutinternet);
		View refreshButton = noInternetView
				.findViewById(R.id.iv_withoutinternet_goaround);
		refreshButton.setOnClickListener(this);

		// 底部按钮
		cancelButton = (TextView) findViewById(R.id.tv_cancelOrder);
		payButton = (TextView) findViewById(R.id.tv_payNow);
		cancelButton.setOnClickListener(this);
		payButton.setOnClickListener(this);

		// 下拉列表数据
		refreshList = (PullToRefreshExpandableListView) findViewById(R.id.elv_glist);
		listView = (ExpandableListView) refreshList.getRefreshableView();
		// The adapter starts over empty lists; loadMainOrder sets its main or child mode.
		adapter = new OrderListAdapter(this, mainList, childList);

		// 头部视图
		headerView = View.inflate(this, R.layout.header_order_detail, null);
		payWayText = (TextView) headerView.findViewById(R.id.tv_payWay);
		receiverText = (TextView) headerView.findViewById(R.id.tv_receiver);
		mobileText = (TextView) headerView.findViewById(R.id.tv_mobile);
		addressText = (TextView) headerView.findViewById(R.id.tv_address);

		// 添加头视图
		listView.addHeaderView(headerView);

		// 底部视图
		footerView = View.inflate(this, R.layout.footer_order_detail, null);
		footerLayout = (LinearLayout) footerView
				.findViewById(R.id.ll_detail_foot_order);
		orderIdText = (TextView) footerView.findViewById(R.id.tv_orderId);
		orderTimeText = (TextView) footerView.findViewById(R.id.tv_orderTime);
		payTimeText = (TextView) footerView.findViewById(R.id.tv_payTime);
		orderTipText = (TextView) footerView.findViewById(R.id.tv_orderTip);

		deliveryText = (TextView) footerView.findViewById(R.id.tv_delivery);
		cancelTimeText = (TextView) footerView
				.findViewById(R.id.tv_cancelTime);
		cancelReasonText = (TextView) footerView
				.findViewById(R.id.tv_cancelreason);
		sendTimeText = (TextView) footerView.findViewById(R.id.tv_sendTime);
		doneTimeText = (TextView) footerView.findViewById(R.id.tv_doneTime);

		totalMoneyText = (TextView) footerView.findViewById(R.id.tv_totalmoney);
		couponText = (TextView) footerView.findViewById(R.id.tv_conpous);
		ghsCouponText = (TextView) footerView.findViewById(R.id.tv_ghs_conpous);
		redPackageText = (TextView) footerView.findViewById(R.id.tv_redpackage);
		balanceText = (TextView) footerView.findViewById(R.id.tv_balance);
		lastMoneyText = (TextView) footerView.findViewById(R.id.tv_lastMoney);

		// 时间部分
		timeText = (TextView) findViewById(R.id.tv_time);
		timeLayout = (LinearLayout) findViewById(R.id.ll_time);
		overdueText = (TextView) findViewById(R.id.tv_overdureText);
		// Hidden until updateButtons shows it for state 0 or 100.
		timeLayout.setVisibility(View.INVISIBLE);
		// 添加底部视图
		listView.addFooterView(footerView);

		// 设置适配器
		listView.setAdapter(adapter);
		// Only pull-down triggers a refresh; there is no load-more at the end.
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshList.setOnRefreshListener(new OrderDetailRefreshListener(this));
		listView.setOnGroupClickListener(new OrderDetailGroupClickListener(
				this));

		// 更新按钮视图
		updateButtons();

		// 底部详细信息视图
		if (orderState == 0) {
			// The footer is hidden for state 0 at setup, although showMainOrderDetail still fills
			// its text views.
			footerLayout.setVisibility(View.GONE);
		} else {
			footerLayout.setVisibility(View.VISIBLE);
		}

		// Called last, so all views and the adapter exist before a response can arrive.
		loadMainOrder();
	}

	/**
	 * 根据订单状态更新底部操作按钮样式
	 */
	final void updateButtons() {
		// 状态设置
		cancelButton.setVisibility(View.VISIBLE);
		payButton.setVisibility(View.VISIBLE);

		// 底部按钮
		switch (orderState) {
		case 0:
			timeLayout.setVisibility(View.VISIBLE);// 显示付款时间
			cancelButton.setText("取消订单");
			payButton.setText("立即支付");
			break;
		case 4:
		case 5:
			timeLayout.setVisibility(View.INVISIBLE);
			cancelButton.setVisibility(View.GONE);
			payButton.setVisibility(View.GONE);
			break;
		case 99:
			timeLayout.setVisibility(View.INVISIBLE);
			cancelButton.setText("取消订单");
			payButton.setVisibility(View.GONE);
			break;
		case 100:
			timeLayout.setVisibility(View.VISIBLE);// 显示确认时间
			cancelButton.setVisibility(View.GONE);
			payButton.setText("确认收货");
			break;
		}
	}

	/**
	 * 加载订单
	 */
	final void loadMainOrder() {
		// 加载网络数据
		if (orderState == 0) {
			// Offline: toast and the no-internet view, with no request; the adapter is still
			// switched to main mode below.
			if (!CommonUtils.isNetworkConnected(this)) {
				ToastUtils.showToast(OrderDetailActivity.this,
						getString(R.string.no_internet));
				noInternetView.setVisibility(View.VISIBLE);
			} else {
				CommonUtils.showDialogForLoading(this, "数据加载中，请稍后.", true);
				String url = AppConstants.orderInfoByIdUrl;
				JSONObject params = null;
				try {
					params = new JSONObject();
					params.put("order_id", orderId);// 订单Id
					// is_history is added only when the intent supplied it.
					if (isHistory != -1) {
						params.put("is_history", isHistory);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				HttpUtils.post(this, url, params,
						new OrderDetailResponseHandler(this));
			}
			adapter.setIsMain(true);
		} else {
			// Any non-zero state loads by child id and puts the adapter in child mode.
			loadChildOrder();
			adapter.setIsMain(false);
		}
	}

	/**
	 * 加载子订单
	 */
	final void loadChildOrder() {
		// Offline returns before the loading dialog, so no dialog is left open.
		if (!CommonUtils.isNetworkConnected(this)) {
			ToastUtils.showToast(OrderDetailActivity.this,
					getString(R.string.no_internet));
			noInternetView.setVisibility(View.VISIBLE);
			return;
		}
		CommonUtils.showDialogForLoading(this, "数据加载中，请稍后.", true);
		// 加载网络数据
		String url = AppConstants.selectCsOcInfoUrl;
		JSONObject params = null;
		try {
			params = new JSONObject();
			// The same intent id is sent as order_child_id here.
			params.put("order_child_id", orderId);// 子订单Id
			if (isHistory != -1) {
				params.put("is_history", isHistory);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils.post(this, url, params,
				new OrderDetailChildResponseHandler(this));
	}

	/**
	 * 显示子订单信息
	 */
	private void showChildOrder(OrderDetailChild childOder) {
		// 刷新状态处理
		if (refreshing) {
			childList.clear();
		}
		// 添加数据
		childList.clear();
		// After this the list holds exactly one child, which buyAgain2 reads as childList.get(0).
		childList.add(childOder);
		// 刷新数据
		adapter.notifyDataSetChanged();
		// With one group this expands group 0 so its goods show without a tap.
		int groupCount = childList.size();
		// 展开列表
		for (int i = 0; i < groupCount; i++) {
			listView.expandGroup(i);
		}
	}

	/**
	 * 启动计时，0 为主订单，1 为子订单
	 */
	private void startCountdown(int orderState) {
		// The parameter shadows the orderState field: 0 is the main payment countdown, 1 the child
		// countdown, any other value only cancels the existing timer.
		Timer timer;
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		switch (orderState) {
		case 0:// 显示付款剩余时间
			overdueText.setText("付款剩余时间：");
			timer = new Timer();
			countdownTimer = timer;
			TimerTask task = new AutoCancelTimerTask(this, timer);
			// Fires at once and then every 60 000 ms. The timer is handed to the task so the task
			// can cancel it. Each call cancels the previous Timer and starts a new one.
			timer.schedule(task, 0, 1000 * 60);
			break;
		case 1:
			if (timeSlice == 0) {
				// 无剩余时间，隐藏计时栏
				timeLayout.setVisibility(View.INVISIBLE);
			} else {
				overdueText.setText("剩余时间：");
				timer = new Timer();
				countdownTimer = timer;
				// Reuses the task variable declared in case 0, which is in scope for the whole
				// switch.
				task = new AutoConfirmTimerTask(this, timer);
				timer.schedule(task, 0, 1000 * 60);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示订单数据
	 */
	private void showMainOrders(List<OrderDetailMain> mainOrders) {
		// 状态处理
		if (refreshing) {
			mainList.clear();
		}
		// 添加数据
		mainList.addAll(mainOrders);
		// 刷新数据
		adapter.notifyDataSetChanged();
		int groupCount = mainList.size();
		// 展开列表
		for (int i = 0; i < groupCount; i++) {
			// Every group is expanded so each order's goods are visible at once.
			listView.expandGroup(i);
		}
	}

	@Override
	protected void initView() {

	}

	private void showCancelDialog(boolean isToShop, String orderId) {
		MobclickAgent.onEvent(this, "OrderListGoCancelNow");
		OrderActions.setOnChangeStateListener(this);
		OrderActions.showCancelOrderDialog(this, (isToShop ? 1 : 4), orderId,
				true);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Analytics hooks run before the fast-click check, so rapid taps are still reported.
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		// A click judged too fast after the previous one is ignored.
		if (CommonUtils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_cancelOrder:
			// State 0 opens the cancel dialog with type 1 and state 99 with type 4; 4 and 5
			// delete; 100 does nothing since the cancel button is hidden there.
			switch (orderState) {
			case 0:
				showCancelDialog(true, orderId);// 取消订单
				break;

			case 99:
				showCancelDialog(false, orderId);// 取消订单
				break;

			case 4:
				deleteOrder2();
				break;
			case 5:
				deleteOrder2();
				break;
			}
			break;
		case R.id.tv_payNow:
			switch (orderState) {
			case 0:// 未付款，立即支付
				MobclickAgent.onEvent(this, "OrderListGoPayNow");
				JSONObject params = new JSONObject();
				try {
					params.put("order_child_id", payChildOrderId);
					params.put("is_history", this.isHistory);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A zero payable amount cannot be paid alone, so a toast asks the user to pay it
				// with other orders.
				if (actualAmount != 0) {
					MobclickAgent.onEvent(this, "OrderInfoPayNow");
					OrderActions.ChangeOrderState(this, params, 3, false);
				} else {
					Toast toast = Toast.makeText(this, "请与其他订单一起支付",
							Toast.LENGTH_LONG);
					if (!(toast instanceof Toast)) {
						toast.show();
					} else {
						VdsAgent.showToast(toast);
					}
				}
				break;
			case 100:// 待确认，确认收货
				// 提交状态改变并跳转界面
				JSONObject params2 = new JSONObject();
				try {
					params2.put("order_child_id", childOrderId);
					params2.put("ss_id", currentUser.getSsId());
					params2.put("user_id", currentUser.getuId());
					params2.put("sm_id", currentUser.getSupmarketId());
					params2.put("oper_name", currentUser.getLoginName());
					params2.put("client_ip", "");
					params2.put("is_choujiang", 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				CommonUtils.showDialog(this, "确认收货", "", "",
						new ConfirmOrderClickAction(this, params2), null);
				break;
			case 4:
				buyAgain2();
				break;
			case 5:
				buyAgain2();
				break;
			}
			break;
		case R.id.iv_withoutinternet_goaround:
			// The no-internet view's button opens the device settings.
			CommonUtils.openSetting(this);
			break;
		default:
			break;
		}
	}

	/**
	 * 删除订单
	 */
	private void deleteOrder2() {
		// Sends the current state (4 or 5) with is_del 1; the listener is registered before the
		// dialog so onDelSuccess can close the screen.
		JSONObject params = new JSONObject();
		try {
			params.put("order_child_id", childOrderId);
			params.put("oper_name", currentUser.getLoginName());
			params.put("client_ip", "");
			params.put("state", orderState);
			params.put("is_del", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OrderActions.setOnDelOrderListener(this);
		OrderActions.showDeleteDialog(this, params);
	}

	@Override
	public void onDelSuccess() {
		finish();
	}

	@Override
	public void onChangeSuccess(boolean isOnlyRefresh) {
		// A refresh-only change reloads the order through loadChildOrder using the intent id; any
		// other change closes the screen.
		if (isOnlyRefresh) {
			loadChildOrder();
		} else {
			finish();
		}
	}

	private void buyAgain2() {
		MobclickAgent.onEvent(this, "buyAgain");

		// Builds one cart entry per goods of the single child, so childList must be non-empty or
		// get(0) throws IndexOutOfBoundsException, which the JSONException handler does not catch.
		JSONObject params = new JSONObject();
		try {
			JSONArray jsonArray = new JSONArray();

			for (OrderGoods og : childList.get(0).glist) {
				JSONObject json = new JSONObject();
				json.put("goods_id", og.goods_id);
				// The supermarket id is read from the current user for every entry, e.g. two goods
				// yield two entries with the same sm_id.
				json.put("sm_id", UserManager.getInstance().getCurrentUser()
						.getSupmarketId());
				json.put("goods_count", og.goods_count);

				jsonArray.put(json);
			}

			params.put("cartReqs", jsonArray);
		} catch (JSONException e) {
		}

		OrderActions.buyAgain(this, params);
	}

}
