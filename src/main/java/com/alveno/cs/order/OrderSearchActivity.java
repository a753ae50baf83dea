/*
 * Screen that searches orders by keyword and shows them in a pull-to-refresh expandable list. The
 * search button, the keyboard action and the pull gestures all set pageIndex and isRefresh and
 * then call searchOrders, which posts the query. OrderSearchResponseHandler later fills the shared
 * orders list, switches between the main, empty and no-network layouts, and rolls pageIndex back
 * on failure. A broadcast receiver registered in onCreate and removed in onDestroy reloads page 1
 * when an order changes state.
 */
package com.alveno.cs.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.activity.EmptyActivity;
import com.alveno.cs.adapter.OrderListAdapter2;
import com.alveno.cs.customview.ClearEditText;
import com.alveno.cs.entity.OrderBeans.OrderLists;
import com.alveno.cs.entity.User;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderSearchActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout topLayout;
	private LinearLayout titleLayout;
	/**
	 * Taken from pullToRefreshList in initView; the response handler notifies its adapter and
	 * expands its groups.
	 */
	ExpandableListView listView;
	/**
	 * Passed to the adapter in initView. The response handler clears it when isRefresh is set and
	 * appends each page's results.
	 */
	List<OrderLists> orders;
	ClearEditText searchEditText;
	RelativeLayout noInternetLayout;
	RelativeLayout mainLayout;
	RelativeLayout withoutOrderLayout;
	PullToRefreshExpandableListView pullToRefreshList;
	private OrderListAdapter2 adapter;
	/**
	 * Sent as the request's status field and given to the adapter; nothing in this class changes
	 * it from -1.
	 */
	public int status = -1;
	private User currentUser;
	/**
	 * Copied onto every parsed order by the response handler; the receiver resets it to false
	 * before reloading.
	 */
	public boolean isHistory = false;
	private TextView emptyGoAroundText;
	private TextView noInternetGoAroundText;
	private MyBroadCastReceiver receiver;
	/**
	 * One-based page that searchOrders requests. Pull-up increments it, the other triggers reset
	 * it to 1, and a failed request decrements it while it is above 1.
	 */
	int pageIndex = 1;
	/**
	 * Number of orders asked for per request, sent as page_size.
	 */
	private int pageSize = 10;
    /**
     * True makes the next successful response replace the list, false makes it append. It also
     * gates the empty-result layout, which shows only for an empty refresh of page 1.
     */
    boolean isRefresh = true;
    /**
     * Trimmed keyword from the last search-button or keyboard submit. Pull gestures and the
     * receiver reuse it rather than reading the edit box again.
     */
    String searchKeyword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_search);

		findViews();
		initView();

		// Both order actions are registered, but the receiver acts only on the state-change
		// action.
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.orderReceiverAction);
		filter.addAction(AppConstants.orderChangeStateAction);
		receiver = new MyBroadCastReceiver();
		registerReceiver(receiver, filter);
	}

	@Override
	protected final void findViews() {
		pullToRefreshList = (PullToRefreshExpandableListView) findViewById(R.id.lv_myorder);
		topLayout = (RelativeLayout) findViewById(R.id.rl_myorder_top);
		withoutOrderLayout = (RelativeLayout) findViewById(R.id.i_myorder_withoutorder);
		noInternetLayout = (RelativeLayout) findViewById(R.id.i_myorder_withoutinternet);
		titleLayout = (LinearLayout) findViewById(R.id.ll_myorder_title);
		mainLayout = (RelativeLayout) findViewById(R.id.myorder_mainLayout);
		emptyGoAroundText = (TextView) findViewById(R.id.iv_without_goaround);
		noInternetGoAroundText = (TextView) findViewById(R.id.iv_withoutinternet_goaround);

		findViewById(R.id.tv_search_search).setOnClickListener(this);
		searchEditText = (ClearEditText) findViewById(R.id.cet_search);
	}

	@Override
	protected void initView() {
		currentUser = UserManager.getInstance().getCurrentUser();
		orders = new ArrayList<OrderLists>();
		adapter = new OrderListAdapter2(this, context, orders, status);
		listView = pullToRefreshList.getRefreshableView();
		listView.setAdapter(adapter);
		// BOTH enables pull-down and pull-up, and both are dispatched to OrderRefreshListener.
		pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		emptyGoAroundText.setOnClickListener(this);
		noInternetGoAroundText.setOnClickListener(this);

		pullToRefreshList
				.setOnRefreshListener(new OrderRefreshListener(OrderSearchActivity.this));
		// Group taps are consumed, so the groups that the response handler expands stay open.
		listView.setOnGroupClickListener(new OrderGroupClickListener(OrderSearchActivity.this));
		searchEditText.setOnEditorActionListener(new OrderEditorActionListener(OrderSearchActivity.this));
	}


	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		// Same steps as the keyboard search action: trim, store and restart at page 1 with
		// replacement, or show a toast when blank.
		case R.id.tv_search_search:
			searchKeyword = searchEditText.getText().toString().trim();
			if (!TextUtils.isEmpty(searchKeyword)) {
				pageIndex = 1;
				isRefresh = true;
				searchOrders();
			} else {
				displayToast("请输入订单号");
			}

			break;
		// The empty-state button opens EmptyActivity and closes this screen.
		case R.id.iv_without_goaround:
			startActivity(new Intent(OrderSearchActivity.this,
					EmptyActivity.class));
			finish();
			break;

		case R.id.iv_withoutinternet_goaround:
			// When the no-network button shows the settings label, it opens system settings;
			// otherwise it retries page 1 with isRefresh left as it is.
			if (noInternetGoAroundText.getText().toString().equals("去设置")) {
				CommonUtils.openSetting(OrderSearchActivity.this);
			} else {
				pageIndex = 1;
				searchOrders();
			}
			break;
		default:
			break;
		}
	}


	/**
	 * Sends one page request for searchKeyword using the current pageIndex. A blank keyword only
	 * shows a toast. With no network it shows the no-network layout, stops the spinner and sets
	 * isRefresh to true, so the next attempt replaces the list.
	 */
	final void searchOrders() {
		if (TextUtils.isEmpty(searchKeyword)) {
			displayToast("请输入订单号");
		}
		else if (!CommonUtils.isNetworkConnected(this)) {
			noInternetLayout.setVisibility(View.VISIBLE);
			withoutOrderLayout.setVisibility(View.GONE);
			mainLayout.setVisibility(View.GONE);
			displayToast("当前设备未连接网络，请稍后重试");
			pullToRefreshList.onRefreshComplete();
            isRefresh = true;
		} else {
			// The loading dialog shown here is dismissed by the response handler on both success
			// and failure.
			CommonUtils.showDialogForLoading(context, "", false);
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject();
				// The body carries the current user's supermarket id, status, a fixed is_history
				// of 0, the keyword, and the page index and size; if a put throws, the exception
				// is printed and the partly filled object is still posted.
				jsonObject.put("sm_id", currentUser.getSupmarketId());
				jsonObject.put("status", status);
				jsonObject.put("is_history", 0);
				jsonObject.put("search_keyword", searchKeyword);
				jsonObject.put("page_index", pageIndex);
				jsonObject.put("page_size", pageSize);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The response arrives asynchronously, and the handler reads pageIndex and isRefresh
			// at that time, not when the request was sent.
			HttpUtils.post(this, AppConstants.queryOrderByCsUrl, jsonObject, new OrderSearchResponseHandler(OrderSearchActivity.this));
		}
	}


	@Override
	protected void onDestroy() {
		// Removes the receiver registered in onCreate; each registration is paired with this one
		// call.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	public class MyBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A state change reloads the first page from scratch with isHistory cleared.
			if (action.equals(AppConstants.orderChangeStateAction)) {
				pageIndex = 1;
				isHistory = false;
				isRefresh = true;
				searchOrders();
			}
		}
	}
}
