/*
 * Shows a paged list of OrderFund records in an XListView, fetched from
 * AppConstants.orderBySaleAmountUrl for the current user. loadData posts the request with the
 * current pageIndex and pageSize. RedPackageRefreshListener adjusts pageIndex before calling it,
 * and RedPackageResponseHandler fills orders, updates paging and resets the view state. The first
 * load starts from onActivityCreated when the fragment is already visible, or from
 * setUserVisibleHint once the view exists. firstLoad keeps the latter reloading until a non-empty
 * page has arrived.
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
import com.alveno.cs.Supermarket818.a.CouponAdapter;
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

public class Prestore818_redPackageFragment extends BaseFragment implements HeaderViewPagerLayout.ScrollableContainer {

    private OnFragmentInteractionListener listener;
    XListView listView;
    CouponAdapter adapter;
    EmptyLayout emptyLayout;
    /**
     * Total item count reported by the server; compared with pageIndex * pageSize to decide
     * whether another page exists.
     */
    int totalCount;
    ArrayList<OrderFund> orders = new ArrayList(0);
    /**
     * The 1-based page to request next; revertPageIndex keeps it at 1 or above.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Set by the refresh listener and read by the response handler to stop the refresh header;
     * none of these classes clears it.
     */
    boolean pullRefreshing = false;
    /**
     * Set by RedPackageRefreshListener, but loadData and the response handler act on the refresh
     * argument rather than on this field.
     */
    boolean isRefresh = true;
    /**
     * Cleared by the response handler once a page with at least one item arrives, which stops
     * setUserVisibleHint from reloading.
     */
    boolean firstLoad = true;
    /**
     * Keeps setUserVisibleHint, which can run before onCreateView, from calling loadData while
     * listView and emptyLayout are still null.
     */
    private boolean viewCreated = false;

    public Prestore818_redPackageFragment() {
    }

    public static Prestore818_redPackageFragment newInstance() {
        Prestore818_redPackageFragment fragment = new Prestore818_redPackageFragment();
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void fillView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pre_store818__redpackage, container, false);
        listView = (XListView) view.findViewById(R.id.xlv_prestore_redpackage);
        // The adapter holds the same orders list that the response handler mutates, so
        // notifyDataSetChanged there is enough to redraw it.
        adapter = new CouponAdapter(getActivity(), orders, R.layout.item_prestore_redpackage);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_view);
        // 2: loading state
        emptyLayout.setErrorType(2);

        listView.setEmptyView(emptyLayout);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new RedPackageRefreshListener(this));
        viewCreated = true;

        return view;
    }

    //加载数据
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Covers a fragment that is already visible when its views are created, a case where
        // setUserVisibleHint skipped loading because viewCreated was still false.
        if (getUserVisibleHint()) {
            pageIndex = 1;
            loadData(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && viewCreated && firstLoad) {
            pageIndex = 1;
            loadData(true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails if the host activity does not implement
            // OnFragmentInteractionListener, and the exception is rethrown with a message naming
            // the activity.
            listener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void addListener() {

    }

    @Override
    public void findViewById() {

    }

    /**
     * Undoes a load-more increment after a failed request; page 1 is left alone, so a failed
     * refresh still asks for page 1 next time.
     */
    final void revertPageIndex() {
        if (pageIndex > 1) pageIndex--;
    }

    public void loadData(boolean refresh) {
        // 设置刷新状态
        emptyLayout.setErrorType(2);

        // 判断是否有网
        if (!CommonUtils.isNetworkConnected(getActivity())) {
            // 1: network error state
            emptyLayout.setErrorType(1);
            listView.stop();
            // No request was sent, so the page advanced by onLoadMore is taken back.
            revertPageIndex();
            ToastUtils.showToast(getActivity(), "当前网络不可用，请检查网络");
            return;
        }

        RequestParams params = new RequestParams();
        User user = UserManager.getInstance().getCurrentUser();
        String url = AppConstants.orderBySaleAmountUrl;
        params.put("UserId", user.getuId());
        params.put("Data", "data1");
        params.put("Keyword", "");
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        new StringBuilder("params = ").append(params.toString());
        // The handler captures refresh, so each reply knows whether to replace or append even if
        // another request has started in the meantime.
        HttpUtils.post(getActivity(), url, params,
                new RedPackageResponseHandler(this, refresh));
    }

    @Override
    public View getScrollableView() {
        return listView;
    }

}
