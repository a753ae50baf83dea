/*
 * Loads the goods list from lastBuyGoodsUrl 15 items per page, sorted by rate or by time, with a
 * horizontal category strip and a cart badge. initViews wires the views and starts the first load
 * for category "0". Every later load goes through loadGoods, which either puts the empty view into
 * an offline state or posts a request whose response DailyGoodsResponseHandler receives. The sort
 * fields are shared state: sortField picks the active key and rateState or timeState holds that
 * key's direction, and both are read each time a request is built.
 */
package com.alveno.cs.homefragment.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.activity.CarActivity;
import com.alveno.cs.customview.HorizontalListView;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.entity.FirstCatalogue;
import com.alveno.cs.entity.User;
import com.alveno.cs.homefragment.adapter.CategoryAdapter;
import com.alveno.cs.homefragment.adapter.DailyGoodsAdapter;
import com.alveno.cs.homefragment.bean.DailyGoods;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class DailyShopActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout emptyView;
	ImageView emptyImage;
	TextView retryText;
	TextView timeoutInfo;
	DailyGoodsAdapter goodsAdapter;
	XListView listView;
	HorizontalListView categoryList;
	CategoryAdapter categoryAdapter;
	int totalCount;
	ArrayList<DailyGoods> goodsList = new ArrayList<DailyGoods>();
	private ArrayList<FirstCatalogue> catalogues=new ArrayList<FirstCatalogue>(0);
	int pageIndex = 1;
	int pageSize = 15;
	private boolean isLoaded = true;
	boolean needRefresh=false;
	String categoryId="0";
	private TextView carBadge;
	boolean showLoading=true;
	private RadioButton rateButton;
	private RadioButton timeButton;
	/**
	 * Sort state: sortField 2 means rate and 1 means time, and each direction state is 1 or 2;
	 * sortDir is worked out again from the active key on every load.
	 */
	private int sortDir=2;
	private int rateState=2;
	private int timeState=2;
	private int sortField=2;

	private FrameLayout carLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_shop);
		initViews();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected final void initViews() {

		setTitle("我常买");
		carLayout = (FrameLayout) findViewById(R.id.fl_goods_detail_car);
		// The cart frame starts hidden, but its inner layout still listens for clicks that open
		// CarActivity.
		carLayout.setVisibility(View.GONE);
		findViewById(R.id.rl_goods_detail_car).setOnClickListener(this);
		carBadge = (TextView) findViewById(R.id.tv_goods_detail_car_number);
		emptyView = (LinearLayout) findViewById(R.id.empty_view);
		emptyImage = (ImageView) findViewById(R.id.empty_timeout_img);
		retryText = (TextView) findViewById(R.id.tv_retry);
		timeoutInfo = (TextView) findViewById(R.id.timeout_info);
		retryText.setOnClickListener(this);
		emptyImage.setImageResource(R.drawable.withoutgoods);
		timeoutInfo.setText("正在加载...");
		retryText.setVisibility(View.GONE);
		rateButton=(RadioButton) findViewById(R.id.rb_rate_daily);
		timeButton=(RadioButton) findViewById(R.id.rb_time_daily);
		rateButton.setOnClickListener(this);
		timeButton.setOnClickListener(this);
		categoryList=(HorizontalListView) findViewById(R.id.hlv_category);
		categoryAdapter=new CategoryAdapter(this, catalogues, R.layout.item_vip_category);
		categoryList.setAdapter(categoryAdapter);
		// Category taps and goods taps go to separate listener classes, and pull and load-more
		// events go to DailyShopRefreshListener.
		DailyCategoryClickListener itemClickListener=new DailyCategoryClickListener(this);
		listView=(XListView) findViewById(R.id.xlv_daily);
		goodsAdapter=new DailyGoodsAdapter(this, goodsList, R.layout.item_daily,carBadge);
		listView.setEmptyView(emptyView);
		listView.setAdapter(goodsAdapter);
		categoryList.setOnItemClickListener(itemClickListener);
		listView.setOnItemClickListener(new DailyGoodsClickListener(this));
		listView.setXListViewListener(new DailyShopRefreshListener(this));
		showLoading=true;
		// The first load runs from here, so initView is left empty.
		loadGoods(true, categoryId);
	}

	@Override
	protected void initView() {}
	
	/**
	 * Shows the cart count capped at "99+" (a count of 150 shows "99+"), hides the badge at 0, and
	 * leaves it untouched when the count is negative.
	 */
	public void showBadge(){
		//显示购物车数量
		int count=MyApplication.getInstance().getGoodsCount();
		if(count>=0) {
			if(count>99) {
				carBadge.setText("99+");
			}else{
				carBadge.setText(String.valueOf(count));
			}
			if(count>0){
				carBadge.setVisibility(View.VISIBLE);
			}else {
				carBadge.setVisibility(View.GONE);
			}
		}
	}
	
	@Instrumented
	@Override
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		int id=v.getId();
		switch (id) {
		case R.id.tv_retry:
			// Retry reuses the last showLoading flag together with the current category and page.
			loadGoods(showLoading, categoryId);
			break;
		case R.id.rb_rate_daily:
			// A second tap on the active key flips its direction with state%2+1 (2 becomes 1 and 1
			// becomes 2); a tap that switches keys keeps that key's last direction. Traced from
			// the start values, sortField 2 and rateState 2: the first rate tap sets rateState to
			// 1 and shows the checked down arrow.
			if(sortField==2) {
				rateState=rateState%2+1;
			}
			sortField=2;
			if(rateState==1){
				setButtonIcon(R.drawable.jiantou_down_checked,rateButton);
			}else {
				setButtonIcon(R.drawable.jiantou_up_check,rateButton);
			}
			if(timeState==1){
				setButtonIcon(R.drawable.jiantou_down_unche,timeButton);
			}else {
				setButtonIcon(R.drawable.jiantou_up_unch,timeButton);
			}
			// Any sort change goes back to page 1 and sets needRefresh before reloading.
			pageIndex=1;
			needRefresh=true;
			loadGoods(true, categoryId);
			break;
		case R.id.rb_time_daily:
			// Time follows the same rule, and the rate button's arrow is redrawn unchecked in the
			// direction it keeps.
			if(sortField==1) {
				timeState=timeState%2+1;
			}
			sortField=1;
			if(timeState==1){
				setButtonIcon(R.drawable.jiantou_down_checked,timeButton);
			}else {
				setButtonIcon(R.drawable.jiantou_up_check,timeButton);
			}
			if(rateState==1){
				setButtonIcon(R.drawable.jiantou_down_unche,rateButton);
			}else {
				setButtonIcon(R.drawable.jiantou_up_unch,rateButton);
			}
			pageIndex=1;
			needRefresh=true;
			loadGoods(true, categoryId);
			break;
		case R.id.rl_goods_detail_car://购物车
			ActivityNavigator.turnToActivity(this, CarActivity.class,null);
			break;
		default:
			break;
		}
	}
	private void setButtonIcon(int resource,RadioButton button){
		// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
		// drawable's minimum size; the icon goes on the right side.
		Drawable drawable=getResources().getDrawable(resource);
		drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
		button.setCompoundDrawables(null, null,drawable, null);
	}
	void loadGoods(boolean showLoading,String categroryId) {
		// Puts the empty view back into its loading look on every call, which clears any earlier
		// offline state.
		emptyImage.setImageResource(R.drawable.withoutgoods);
		timeoutInfo.setText("正在加载...");
		retryText.setVisibility(View.GONE);
		if (!CommonUtils.isNetworkConnected(this)) {
			//恩，无网了。
			emptyImage.setImageResource(R.drawable.server_timeout);
			retryText.setVisibility(View.VISIBLE);
			timeoutInfo.setText("获取数据失败");
			// When offline, the list's stop is called, the page step is undone and the retry link
			// is shown, with no request sent.
			listView.stop();
			decrementPage();
			ToastUtils.showToast(this, "当前网络不可用，请检查网络");
		} else {
			if(showLoading) {
				CommonUtils.showDialogForLoading(this, "正在搜索...", false);
			}
			User user = UserManager.getInstance().getCurrentUser();
			String getGoodsUrl = AppConstants.lastBuyGoodsUrl;
			// sortDir follows the active key; for example, sortField 1 with timeState 2 sends
			// sortDir 2.
			sortDir=(sortField==2?rateState:timeState);
			JSONObject jo = null;
			try {
				jo = new JSONObject();
				jo.put("pageIndex", pageIndex);
				jo.put("pageSize", pageSize);
				jo.put("firstCategoryId", categroryId);
				jo.put("sortDir", sortDir);
				jo.put("sortField", sortField);
				jo.put("smId", user.getSupmarketId());
			} catch (Exception e) {
				e.printStackTrace();
			}
			HttpUtils.post(this, getGoodsUrl, jo, new DailyGoodsResponseHandler(this,showLoading));
		}
	}
	/**
	 * Steps pageIndex back by one but never below 1.
	 */
	final void decrementPage() {
		if(pageIndex>1) {
			pageIndex--;
		}
	}
	
}
