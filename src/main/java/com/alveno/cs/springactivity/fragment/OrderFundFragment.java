/*
 * Shows a paged ranking of OrderFund rows in an XListView, which is offered to a
 * HeaderViewPagerLayout as this page's scrollable view. The data type and keyword come from the
 * newInstance arguments and can be changed with setData and setKeyword. loadData posts them, with
 * the current user id and the page, to the sales-amount URL and hands the reply to
 * OrderFundResponseHandler. OrderFundListListener drives paging by editing pageIndex, refreshed
 * and isRefresh before it calls loadData, so these fields have package access. The first load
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
import com.alveno.cs.springactivity.adapter.OrderFundAdapter;
import com.alveno.cs.springactivity.listener.FragmentInteractionListener;
import com.alveno.cs.springactivity.bean.OrderFund;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;

/**
 * Activities that contain this fragment must implement the
 * {@link FragmentInteractionListener} interface
 * to handle interaction events.
 */
public class OrderFundFragment extends BaseFragment implements HeaderViewPagerLayout.ScrollableContainer{

    /**
     * Sent as Data unless onCreate replaces it from the arguments.
     */
    private String dataType="data1";
    private String keyword="";
    FragmentInteractionListener activityListener;
    XListView listView;
    OrderFundAdapter adapter;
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
     * Paging and list state that other classes in this package read or write. pageIndex starts at
     * 1, and rollbackPageIndex never takes it below 1.
     */
    int pageIndex=1;
    int pageSize=10;
    boolean refreshed=false;
    boolean isRefresh=true;
    /**
     * Backing list passed to the adapter in onCreateView.
     */
    ArrayList<OrderFund> orderList=new ArrayList<OrderFund>(0);
    int pendingCount;
    String myRanking="";

    /**
     * param1 becomes the Data value and param2 the Keyword, and onCreate reads both back. Fragment
     * arguments survive recreation; values set through the setters are not saved.
     */
    public static OrderFundFragment newInstance(String param1, String param2) {
        OrderFundFragment fragment = new OrderFundFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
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
     * Replaces the Data value for the next loadData; nothing reloads here.
     */
    public void setData(String data) {
        this.dataType = data;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public OrderFundFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments override the field defaults; a key that was never put would give null.
        if (getArguments() != null) {
            dataType = getArguments().getString("param1");
            keyword = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // loadData uses emptyLayout and listView, so it must not run before these are assigned
        // here.
        View view=inflater.inflate(R.layout.fragment_order_fund, container, false);
        listView= (XListView) view.findViewById(R.id.xlv_order_fund);
        emptyLayout= (EmptyLayout) view.findViewById(R.id.empty_view);
        adapter=new OrderFundAdapter(getActivity(),orderList,R.layout.item_orderfund);

        // The empty view starts at error type 2, the same type loadData sets before each request.
        emptyLayout.setErrorType(2);
        listView.setEmptyView(emptyLayout);
        listView.setAdapter(adapter);
        // Pull-to-refresh and load-more events go to OrderFundListListener, which resets or
        // advances pageIndex before loading.
        listView.setXListViewListener(new OrderFundListListener(this));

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
        // The host must implement FragmentInteractionListener; otherwise attaching fails with a
        // ClassCastException that names the activity.
        try {
            activityListener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    boolean firstLoad=true;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a page that is already visible when the activity is created; a page shown later
        // loads through setUserVisibleHint.
        if(getUserVisibleHint()){
            loadData(true);
        }
    }

    private boolean viewCreated=false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // In a pager this hint can arrive before onCreateView, and viewCreated then keeps loadData
        // from touching null views.
        if(isVisibleToUser && viewCreated && firstLoad){
            loadData(true);
        }
    }

    /**
     * clearCacheData is not used here; it is only forwarded to the response handler.
     */
    public void loadData(boolean clearCacheData) {

        emptyLayout.setErrorType(2);
        // When offline: show error type 1, stop the list, undo the increment a load-more made,
        // show a toast, and send nothing. Example: a load-more moved pageIndex from 2 to 3, so it
        // returns to 2 and the next load-more asks for page 3 again.
        if(!CommonUtils.isNetworkConnected(getActivity())){
            emptyLayout.setErrorType(1);
            listView.stop();
            rollbackPageIndex();
            ToastUtils.showToast(getActivity(), "当前网络不可用，请检查网络");
            return;
        }

        // The request carries UserId, Data, Keyword, PageIndex and PageSize, with the page size
        // fixed at 10.
        RequestParams params=new RequestParams();
        User user= UserManager.getInstance().getCurrentUser();
        String url=AppConstants.orderBySaleAmountUrl;
        params.put("UserId",user.getuId());
        params.put("Data",dataType);
        params.put("Keyword",keyword);
        params.put("PageIndex",pageIndex);
        params.put("PageSize",pageSize);

        new StringBuilder("params = ").append(params.toString());

        // The reply is processed in OrderFundResponseHandler, which receives this fragment and the
        // clear flag; nothing here touches orderList.
        HttpUtils.post(getActivity(), url, params, new OrderFundResponseHandler(OrderFundFragment.this,clearCacheData));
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
        // Example: 4 becomes 3, and 1 stays 1.
        if(pageIndex>1)pageIndex--;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host reference so a detached fragment does not keep the activity.
        activityListener = null;
    }

}
