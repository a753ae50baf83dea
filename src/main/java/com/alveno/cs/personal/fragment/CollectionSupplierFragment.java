/*
 * Lists the signed-in user's favourited suppliers in a pull-to-refresh list and opens a supplier's
 * shop home page for a chosen entry. onCreateView wires the list, an adapter over supplierList,
 * and refresh, click and long-click listeners, each given this fragment, then caches the current
 * user and marks the view as created. loadData posts a paged request whose response handler also
 * receives this fragment. It is triggered by setUserVisibleHint or onActivityCreated once the view
 * exists. Attaching requires a host activity that implements OnFragmentInteractionListener.
 */
package com.alveno.cs.personal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.entity.User;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.personal.adapter.CollectionSupplierAdapter;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.fragment.BaseFragment;
import com.alveno.cs.homefragment.activity.SupplierHomeActivity;
import com.alveno.cs.personal.bean.CollectionSupplier;

import java.util.ArrayList;

public class CollectionSupplierFragment extends BaseFragment implements View.OnClickListener{
    private OnFragmentInteractionListener listener;
    XListView listView;
    /**
     * Shared with the adapter; it stays null until onCreateView creates it empty.
     */
    ArrayList<CollectionSupplier> supplierList;
    CollectionSupplierAdapter adapter;
    /**
     * Paging and loading state, package-private so the listeners and handler that receive this
     * fragment can reach it; pageIndex starts at 1.
     */
    int totalCount;
    int pageCount;
    int pageIndex=1;
    boolean pending=false;
    boolean needLoad=true;
    /**
     * Set at the end of onCreateView so that visibility changes arriving earlier do not try to
     * load without a user or an adapter.
     */
    private Boolean viewCreated=false;
    private User currentUser;

    /**
     * No arguments or fields are set, so an instance made here is the same as one the system
     * re-creates.
     */
    public static CollectionSupplierFragment newInstance() {
        CollectionSupplierFragment fragment=new CollectionSupplierFragment();

        return  fragment;
    }

    /**
     * Kept public and empty for the framework's re-creation of fragments.
     */
    public CollectionSupplierFragment() {

    }

    //打开收藏供货商的店铺首页
    void goToSupplierHome(CollectionSupplier supplier) {
        // Passes the shop name, the shop id converted by String.valueOf, DispatCondition, Proxy
        // and SalesPromotion as strings, plus AppConstants.disabledFlag as type; it needs an
        // attached activity.
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        bundle.putString("content", supplier.getShopName());
        bundle.putString("ShopsID", String.valueOf(supplier.getShopId()));
        bundle.putString("type", AppConstants.disabledFlag);
        bundle.putString("DispatCondition", supplier.getDispatCondition());
        bundle.putString("Proxy", supplier.getProxy());
        bundle.putString("SalesPromotion", supplier.getSalesPromotion());
        intent.setClass(getActivity(), SupplierHomeActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // After the view exists and while needLoad is true, this loads every time the page becomes
        // visible, always showing the loading dialog.
        if(getUserVisibleHint()&&needLoad&&viewCreated)
            loadData(true);
    }

    @Override
    public View  onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_collection_supplier, container, false);

        listView=(XListView)v.findViewById(R.id.xlv_supplier);
        RelativeLayout emptyView=(RelativeLayout)v.findViewById(R.id.i_search_noGoods);
        listView.setEmptyView(emptyView);

        supplierList=new ArrayList<CollectionSupplier>(0);
        adapter=new CollectionSupplierAdapter(getActivity(),supplierList, R.layout.item_collection_supplier);
        listView.setAdapter(adapter);
        //设置上拉加载和下拉刷新监听
        listView.setXListViewListener(new CollectionSupplierRefreshListener(this));
        listView.setOnItemClickListener(new CollectionSupplierItemClickListener(this));
        listView.setOnItemLongClickListener(new CollectionSupplierItemLongClickListener(this));

        currentUser= UserManager.getInstance().getCurrentUser();

        viewCreated=true;
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StringBuilder builder=new StringBuilder();
        // Handles a page visible from the start, whose earlier hint was ignored because
        // viewCreated was still false.
        if(getUserVisibleHint()) {
            builder.append(getUserVisibleHint()).append("供货商收藏列表");
            loadData(true);
        }
    }

    /**
     * Declared final, so subclasses cannot change the fetch; only UserId, PageIndex and a fixed
     * page size of 15 are sent, and currentUser must already be set by onCreateView.
     */
    final void loadData(boolean showLoading){
        // Without a network this only shows a toast; nothing is posted and the list stays
        // unchanged.
        if (!CommonUtils.isNetworkConnected(getActivity())) {
            ToastUtils.showToast(getActivity(), "当前网络不可用，请检查网络", Toast.LENGTH_SHORT);
        } else {
            if(showLoading)
                CommonUtils.showDialogForLoading(getActivity(), "正在搜索...", false);

            RequestParams params = new RequestParams();
            String url = AppConstants.getCollectionShopsUrl;
            params.put("UserId", currentUser.getuId());
            params.put("PageIndex", pageIndex);
            params.put("PageSize", 15);
            HttpUtils.post(getActivity(), url, params,new CollectionSupplierResponseHandler(this, showLoading));
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails fast with a message naming the activity when the host lacks the
            // interface.
            listener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the activity reference once detached.
        listener = null;
    }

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

    @Override
    @Instrumented
    public void onClick(View v) {
        // Only reports the click to the two instrumentation agents.
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
    }
}
