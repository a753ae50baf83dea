/*
 * Shows a paged list of OrderWinner rows for a month and a keyword in an XListView, offered to a
 * HeaderViewPagerLayout as this page's scrollable view. Month and keyword come from the
 * newInstance arguments or from setMonth and setKeyword. loadData posts them, with the current
 * user id and the page, to the example URL and leaves the reply to OrderWinnerResponseHandler.
 * Pull-to-refresh is disabled, so paging arrives through OrderWinnerPullListener. The first load
 * waits until the view exists and the page is visible.
 */
package com.alveno.cs.springactivity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.RequestParams;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.customview.EmptyLayout;
import com.alveno.cs.customview.HeaderViewPagerLayout;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.entity.User;
import com.alveno.cs.fragment.BaseFragment;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.springactivity.adapter.OrderWinnerAdapter;
import com.alveno.cs.springactivity.listener.OrderWinnerInteractionListener;
import com.alveno.cs.springactivity.bean.OrderWinner;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;

/**
 * Activities that contain this fragment must implement the
 * {@link OrderWinnerInteractionListener} interface
 * to handle interaction events.
 */
public class OrderWinnerFragment extends BaseFragment implements HeaderViewPagerLayout.ScrollableContainer {

    /**
     * Sent as Month; it stays 4 only when the fragment has no arguments and setMonth is never
     * called.
     */
    private int month=4;
    private String keyword="";

    OrderWinnerInteractionListener activityListener;
    XListView listView;
    OrderWinnerAdapter adapter;
    EmptyLayout emptyLayout;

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

    /**
     * Paging and list state with package access for the listener and handler classes. pageIndex
     * starts at 1.
     */
    int pageIndex=1;
    int pageSize=10;
    boolean refreshed=false;
    boolean isRefresh=true;
    /**
     * Backing list passed to the adapter in onCreateView.
     */
    ArrayList<OrderWinner> orderList=new ArrayList<OrderWinner>(0);
    int pendingCount;
    String myRanking="";

    /**
     * param1 is stored as an int month and param2 as the keyword, and onCreate reads both back.
     * Arguments survive recreation; setter values are not saved.
     */
    public static OrderWinnerFragment newInstance(int param1, String param2) {
        OrderWinnerFragment fragment = new OrderWinnerFragment();
        Bundle args = new Bundle();
        args.putInt("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used by the next loadData; no request is sent here.
     */
    public void setKeyword(String keyword) {
        this.keyword=keyword;
    }

    /**
     * Changes the Month for the next request; no reload happens here.
     */
    public void setMonth(int month) {
        this.month = month;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public OrderWinnerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 if param1 is absent, which replaces the default of 4.
        if (getArguments() != null) {
            month = getArguments().getInt("param1");
            keyword = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // loadData uses emptyLayout and listView, so it must not run before they are assigned
        // here.
        View view=inflater.inflate(R.layout.fragment_order_winner, container, false);
        listView= (XListView) view.findViewById(R.id.xlv_order_winner);

        adapter=new OrderWinnerAdapter(getActivity(),orderList,R.layout.item_orderwinner);
        emptyLayout= (EmptyLayout) view.findViewById(R.id.empty_view);

        // The empty view is attached to the list and starts at error type 2.
        listView.setEmptyView(emptyLayout);
        emptyLayout.setErrorType(2);
        listView.setAdapter(adapter);
        // Only load-more remains possible through the list.
        listView.setPullRefreshEnable(false);
        // Load-more events go to OrderWinnerPullListener, which holds this fragment.
        listView.setXListViewListener(new OrderWinnerPullListener(this));

        // Lets setUserVisibleHint start the first load only after the views exist.
        viewCreated=true;
        return view;
    }

    /**
     * Returns the list for HeaderViewPagerLayout to use as this page's scrollable view.
     */
    @Override
    public View getScrollableView() {
        return listView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement OrderWinnerInteractionListener; otherwise attaching fails with a
        // ClassCastException that names the activity.
        try {
            activityListener = (OrderWinnerInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    boolean firstLoad=true;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads here only if the page is already visible; otherwise setUserVisibleHint starts the
        // first load.
        if(getUserVisibleHint()){
            loadData(true);
        }
    }

    private boolean viewCreated=false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can come before onCreateView in a pager, and viewCreated then keeps loadData
        // away from null views.
        if(isVisibleToUser && viewCreated && firstLoad){
            loadData(true);
        }
    }

    /**
     * clearCacheData is not used here; it is only forwarded to the response handler.
     */
    public void loadData(boolean clearCacheData) {

        emptyLayout.setErrorType(2);
        // When offline: show error type 1, stop the list, undo a load-more increment, show a
        // toast, and send nothing. Example: pageIndex 5 after a load-more returns to 4.
        if(!CommonUtils.isNetworkConnected(getActivity())){
            emptyLayout.setErrorType(1);
            listView.stop();
            rollbackPageIndex();
            ToastUtils.showToast(getActivity(), "当前网络不可用，请检查网络");
            return;
        }

        // The request carries UserId, Month, Keyword, PageIndex and PageSize, with the page size
        // fixed at 10.
        RequestParams params=new RequestParams();
        User user= UserManager.getInstance().getCurrentUser();
        String url=AppConstants.orderExampleUrl;

        params.put("UserId",user.getuId());
        // Month goes out as an int, for example 4 when nothing has replaced the default.
        params.put("Month",month);
        params.put("Keyword",keyword);
        params.put("PageIndex",pageIndex);
        params.put("PageSize",pageSize);

        new StringBuilder("params = ").append(params.toString());

        // The response handler receives this fragment and the clear flag; the list and adapter are
        // not updated here.
        HttpUtils.post(getActivity(), url, params, new OrderWinnerResponseHandler(OrderWinnerFragment.this,clearCacheData));
    }

    /**
     * Returns "" until other code sets myRanking; this class never assigns it.
     */
    public String getMyRanking() {
        return myRanking;
    }

    /**
     * X加载列表数据回滚
     */
    final void rollbackPageIndex(){
        // Example: 3 becomes 2, and 1 stays 1.
        if(pageIndex>1)
        pageIndex--;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host reference so a detached fragment does not keep the activity.
        activityListener = null;
    }

}
