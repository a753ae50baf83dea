/*
 * Goods page: shows OrderFund items in a three-column grid and loads them page by page from
 * orderBySaleAmountUrl. onViewCreated builds the grid around the goods list and starts the first
 * load. Each load-more gesture advances pageIndex and calls loadData, which posts the current user
 * id, page index and page size and hands the reply to GoodsResponseHandler. When the network is
 * down, loadData steps the page back so that a retry asks for the same page again.
 */
package com.alveno.cs.Supermarket818.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.RequestParams;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.Supermarket818.a.GoodsAdapter;
import com.alveno.cs.customview.DividerItemDecoration;
import com.alveno.cs.customview.EmptyLayout;
import com.alveno.cs.customview.HeaderViewPagerLayout;
import com.alveno.cs.customview.swipetoloadlayout.OnLoadMoreListener;
import com.alveno.cs.customview.swipetoloadlayout.SwipeToLoadLayout;
import com.alveno.cs.entity.User;
import com.alveno.cs.fragment.BaseFragment;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.personal.fragment.OnFragmentInteractionListener;
import com.alveno.cs.springactivity.bean.OrderFund;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface.
 * Use the {@link PreStore818GoodsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PreStore818GoodsFragment extends BaseFragment implements HeaderViewPagerLayout.ScrollableContainer, OnLoadMoreListener {

	// *********************************** 成员属性 ***********************************
	private OnFragmentInteractionListener listener;
	/**
	 * Bundle keys written by newInstance and read back in onCreate.
	 */
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	        private              String            param1;
	        private              String            param2;
	EmptyLayout emptyLayout;
	SwipeToLoadLayout swipeLayout;
	private RecyclerView recyclerView;

	// *********************************** 活动方法 ***********************************

	List<OrderFund> goods = new ArrayList<>(0);
	int totalCount;
	GoodsAdapter goodsAdapter;
	/**
	 * Pages count from 1, and decrementPage never lowers pageIndex below 1.
	 */
	int pageIndex = 1;// 首页索引
	int pageSize = 10; // 页面条目数


	/**
	 * The parameters go into the arguments bundle, not into fields, so they survive when the
	 * framework re-creates the fragment.
	 */
	public static PreStore818GoodsFragment newInstance(String param1, String param2) {
		PreStore818GoodsFragment fragment = new PreStore818GoodsFragment();
		Bundle                   args     = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public PreStore818GoodsFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the fragment was built without newInstance, there are no arguments and both fields
		// stay null.
		if (getArguments() != null) {
			param1 = getArguments().getString(ARG_PARAM1);
			param2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_pre_store818_goods, container, false);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_view);
		emptyLayout.setErrorType(2);
		swipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
		recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
				getResources().getDrawable(R.drawable.divider_grid)));
		// The adapter shares the goods list, so changes to goods reach the grid once the adapter
		// is notified.
		goodsAdapter = new GoodsAdapter(getActivity(), goods);
		recyclerView.setAdapter(goodsAdapter);

		swipeLayout.setOnLoadMoreListener(this);

		recyclerView.setOnScrollListener(new GoodsScrollListener(this));


		// The first load runs here because loadData uses emptyLayout and swipeLayout, which exist
		// only after the lookups above.
		loadData(false);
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
		// Floors the page at 1: for example, pageIndex 3 becomes 2, and pageIndex 1 stays 1.
		if (pageIndex > 1) {
			pageIndex--;
		}
	}

	public void loadData(boolean isRefresh) {

		emptyLayout.setErrorType(2);
		// When offline, this undoes the step from onLoadMore and ends the loading-more indicator.
		// The empty-view type is then 1 if goods is empty and 4 otherwise.
		if (!CommonUtils.isNetworkConnected(getActivity())) {
			decrementPage();
			swipeLayout.setLoadingMore(false);
			emptyLayout.setErrorType(goods.isEmpty() ? 1 : 4);
			ToastUtils.showToast(getActivity(), "当前网络不可用，请检查网络");
			return;
		}

		RequestParams params = new RequestParams();
		// The current user must be non-null, since getuId is called on it directly.
		User          user   = UserManager.getInstance().getCurrentUser();
		String        url    = AppConstants.orderBySaleAmountUrl;
		params.put("UserId", user.getuId());
		params.put("Data", "data1");
		params.put("Keyword", "");
		// Sends pageIndex as it stands after onLoadMore's increment or after a rollback by
		// decrementPage.
		params.put("PageIndex", pageIndex);
		params.put("PageSize", pageSize);
		new StringBuilder("params = ").append(params.toString());
		// isRefresh is only forwarded to the handler, together with this fragment.
		HttpUtils.post(getActivity(), url, params, new GoodsResponseHandler(this, isRefresh));

	}


	@Override
	public View getScrollableView() {
		// Returns null until onViewCreated has run.
		return recyclerView;
	}

	@Override
	public void onLoadMore() {
		// The page is advanced first so loadData requests the next page; if the device is offline,
		// loadData steps it back.
		pageIndex++;
		loadData(false);
	}
}
