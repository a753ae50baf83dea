/*
 * Coupon page: a pull-to-refresh list of OrderFund coupons bound through CouponStatusAdapter and
 * loaded from orderBySaleAmountUrl with the current user id and paging values. Loading restarts at
 * page 1 in two cases: when the activity is created while this page is visible, or when the pager
 * later makes the page visible after its views exist. CouponRefreshListener and
 * CouponResponseHandler both receive this fragment. When offline, loadData stops the list's
 * refresh and steps the page back.
 */
package com.alveno.cs.Supermarket818.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.RequestParams;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.Supermarket818.a.CouponStatusAdapter;
import com.alveno.cs.customview.EmptyLayout;
import com.alveno.cs.customview.HeaderViewPagerLayout;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.entity.User;
import com.alveno.cs.fragment.BaseFragment;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.personal.fragment.OnFragmentInteractionListener;
import com.alveno.cs.springactivity.bean.OrderFund;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;

/**
 * 预存大放送 -- 优惠券
 */
public class PreStore818_CouponFragment extends BaseFragment implements HeaderViewPagerLayout.ScrollableContainer{

	// *********************************** 成员属性 ***********************************
	private OnFragmentInteractionListener listener;

	// *********************************** 活动方法 ***********************************

	XListView      listView;
	CouponStatusAdapter couponAdapter;
	ArrayList<OrderFund> coupons = new ArrayList<>(0);
	int pageIndex = 1;// 首页索引
	int pageSize  = 10; // 页面条目数
	EmptyLayout emptyLayout;
	int totalPages;
	boolean pullRefreshing = false, canLoadMore = true;

	/**
	 * Checked in setUserVisibleHint; while it is false, becoming visible does not reload.
	 */
	boolean visibleLoadAllowed = true;
	/**
	 * Set at the end of onCreateView, so a visibility change that arrives before the views exist
	 * never calls loadData, which dereferences emptyLayout and listView.
	 */
	private boolean viewCreated = false;

	public static PreStore818_CouponFragment newInstance() {
		return new PreStore818_CouponFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_pre_store818__coupon, container, false);
		// 支持下拉刷新
		listView = (XListView) view.findViewById(R.id.xlv_prestore_coupons);
		// The adapter holds the coupons list itself, so filling that list and notifying the
		// adapter updates the rows.
		couponAdapter = new CouponStatusAdapter(getActivity(), coupons, R.layout.item_prestore_coupons);
		emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_view);
		emptyLayout.setErrorType(2);
		listView.setEmptyView(emptyLayout);
		listView.setAdapter(couponAdapter);
		listView.setXListViewListener(new CouponRefreshListener(this));
		viewCreated = true;
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The hint can arrive before the views exist, and setUserVisibleHint skips that case; this
		// check loads the page that is visible at start.
		if (this.getUserVisibleHint()) {
			pageIndex = 1;
			loadData(true);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// fragment是否可见，，打开一个新的fragment后进入的这个fragment
		// fragment是否存在,添加进framLayout时会去执行onCreate和onActivityCreated
		// 所以此处作为标记，程序中有多个fragment时，进入该fragment时即判断是否需要去重新加载数据
		if (isVisibleToUser && viewCreated && visibleLoadAllowed) {
			pageIndex = 1;
			loadData(true);
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	// ****************************** 子类实现父类抽象方法 ******************************

	@Override
	public void initData() {

	}

	@Override
	public void fillView() {

	}

	@Override
	public void findViewById() {


	}

	@Override
	public void addListener() {

	}


	// *********************************** 自定义方法 ***********************************

	final void decrementPage() {
		// Keeps pageIndex at 1 or higher: 2 becomes 1, and 1 stays 1.
		if (pageIndex > 1) {
			pageIndex--;
		}
	}

	public void loadData(boolean isRefresh) {

		emptyLayout.setErrorType(2);
		if (!CommonUtils.isNetworkConnected(getActivity())) {
			// Unlike the goods page, the type is set to 1 whether or not coupons already holds
			// items.
			emptyLayout.setErrorType(1);
			// 在网络不可用的情况下，及时取消刷新
			listView.stop();
			decrementPage();
			ToastUtils.showToast(getActivity(), "当前网络不可用，请检查网络");
			return;
		}

		RequestParams params = new RequestParams();
		User          user   = UserManager.getInstance().getCurrentUser();
		String        url    = AppConstants.orderBySaleAmountUrl;
		// The current user must be non-null, as getuId is called on it directly.
		params.put("UserId", user.getuId());
		params.put("Data", "data1");
		params.put("Keyword", "");
		params.put("PageIndex", pageIndex);
		params.put("PageSize", pageSize);
		new StringBuilder("params = ").append(params.toString());
		// isRefresh is only forwarded to the handler, which also receives this fragment.
		HttpUtils.post(getActivity(), url, params, new CouponResponseHandler(this, isRefresh));

	}

	@Override
	public View getScrollableView() {
		// Returns null until onCreateView has run.
		return listView;
	}
}
