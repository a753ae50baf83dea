/*
 * Lists the current user's credit records in a pull-to-refresh list, with a header that shows the
 * available and unavailable totals. initView binds the adapter to a shared ArrayList, reads the
 * supermarket id from the current user and requests the first page. IntegralResponseHandler
 * receives each reply. Refresh and load-more only change pageIndex and request again. showIntegral
 * and setEmputyView render whatever the shared fields and the adapter hold at the time they are
 * called.
 */
package com.alveno.cs.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.adapter.IntegralAdapter;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.entity.CreditRecord;
import com.alveno.cs.entity.User;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.EventTracker;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分
 */
public class IntegralActivity extends BaseActivity implements
		View.OnClickListener, XListView.OnXListViewListener {

	TextView availableNumText, unavailableNumText;
	XListView listView;
	List<CreditRecord> integralList;
	IntegralAdapter adapter;
	private User currentUser;

	/**
	 * Pages count from 1. onRefresh resets this to 1, and onLoadMore adds one before each request.
	 */
	int pageIndex = 1;
	/**
	 * The page size is taken from AppConstants.retryCount.
	 */
	int pageSize = AppConstants.retryCount;
	int totalCount = -1;

	private int supermarketId = -1;
	/**
	 * -1 means not yet known, and showIntegral skips any total below zero.
	 */
	int availableIntegral = -1;
	int unavailableIntegral = -1;

	boolean isRefreshing = false;
	private String emptyMessage = "暂无积分记录";
	
	private LinearLayout headerView;
	private LinearLayout emptyLayout;
	private TextView emptyText;
	private ImageView emptyImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral);

		findViews();
		initView();
	}

	@Override
	protected final void findViews() {
		headerView = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.integral_head_item, null,false);
		availableNumText = (TextView) headerView
				.findViewById(R.id.tv_integral_available_num);// 可用积分
		unavailableNumText = (TextView) headerView
				.findViewById(R.id.tv_integral_unavailable_num);// 不可用积分
		listView = (XListView) findViewById(R.id.xlist_view_integral);
		
		emptyLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.listview_emputy, null);
		emptyText = (TextView) emptyLayout.findViewById(R.id.emputy_tv);
		emptyImage = (ImageView) emptyLayout.findViewById(R.id.emputy_img);
		
		emptyText.setText(emptyMessage);
		emptyImage.setImageResource(R.drawable.no_integral_icon);
		
	}

	@Override
	protected void initView() {
		setTitle("我的积分");
		setRightImage(R.drawable.integral_rule_icon);

		listView.addHeaderView(headerView);
		integralList = new ArrayList<CreditRecord>();
		adapter = new IntegralAdapter(this, integralList);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		// Load-more starts disabled, so onLoadMore runs only after something enables it.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);

		currentUser = UserManager.getInstance().getCurrentUser();
		// currentUser must be non-null here, because its supermarket id goes into every page
		// request.
		supermarketId = currentUser.getSupmarketId();

		requestIntegralList(true);
	}

	/**
	 * 显示积分，可用积分变化时同步保存
	 */
	void showIntegral() {
		if (availableIntegral >= 0) {
			int integral = availableIntegral;
			// A change against the stored value triggers a save. For example, stored 120 and new
			// 150 stores 150 and tells the application to reload personal data.
			if (PreferenceUtils.getInt(this, "avail_integral") != integral) {
				MyApplication.getInstance().setShouldLoadPerson(true);
				PreferenceUtils.putInt(this, "avail_integral", integral);
			}
			// The number is concatenated onto an empty string so that setText gets text rather
			// than an int resource id.
			availableNumText.setText("" + availableIntegral);
		}
		if (unavailableIntegral >= 0) {
			unavailableNumText.setText("" + unavailableIntegral);
		}
	}

	/**
	 * 设置填充的布局
	 */
	public void setEmputyView(){
		// Removing the layout first means repeated calls leave at most one copy of it as a header.
		// It is added back only while the adapter is empty.
		listView.removeHeaderView(emptyLayout);
		if(adapter.getCount() == 0){
			listView.addHeaderView(emptyLayout);
		}else{
			listView.removeHeaderView(emptyLayout);
		}
	}
	
	/**
	 * 请求积分记录
	 * */
	private void requestIntegralList(boolean show) {
		
		if (show) {
			// Only the first load shows the dialog, because refresh and load-more pass false.
			CommonUtils.showDialogForLoading(this, "正在搜索...", false);
		}
		
		// The query is appended directly to creditDetailUrl. For example, id 5, page 2 and size 10
		// give supermarketId=5&PageIndex=2&PageSize=10.
		String requestUrl = AppConstants.creditDetailUrl
				+ "supermarketId="
				+ supermarketId
				+ "&PageIndex="
				+ pageIndex 
				+ "&PageSize="
				+ pageSize;

		HttpUtils.get(context, requestUrl, new IntegralResponseHandler(this));
	}
	/**
	 * 下啦刷新
	 */
	@Override
	public void onRefresh() {
		pageIndex = 1;
		// Pull-to-refresh requests without the loading dialog, and isRefreshing marks this request
		// as a refresh.
		isRefreshing = true;
		requestIntegralList(false);
	}
	
	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		
		pageIndex ++;
		requestIntegralList(false);
	}
	
	/**
	 * 返回
	 */
	 @Override
	 public void back(View view) {
		 finish();
	 }

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);

		// No ids are handled, so a click is only reported to the two tracking agents.
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	/**
	 * 跳转积分规则
	 */
	@Override
	public void rightClick(View view) {
		startActivity(IntegralRuleActivity.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.getInstance().onEvent("jiFen");
	}

	@Override
	protected void onDestroy() {
		// The activity leaves the application's activity list before the base class destroys it.
		removeActivityFromApplication(IntegralActivity.class.getName());
		super.onDestroy();
	}
}
