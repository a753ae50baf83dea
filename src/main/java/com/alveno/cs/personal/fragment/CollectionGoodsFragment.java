/*
 * Shows the signed-in user's favourited goods in a pull-to-refresh list and opens a goods detail
 * page for a chosen item. onCreateView builds the list, an adapter over goodsList, and the
 * refresh, click and long-click listeners, each given this fragment. It then caches the current
 * user and sets viewCreated. Loading starts from setUserVisibleHint or onActivityCreated,
 * whichever sees the page visible once the view exists, and loadMore posts a paged request whose
 * response handler also receives this fragment. The host activity must implement
 * OnFragmentInteractionListener.
 */
package com.alveno.cs.personal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.activity.GoodsDetailActivity;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.entity.User;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.personal.adapter.CollectionGoodsAdapter;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.fragment.BaseFragment;
import com.alveno.cs.personal.bean.CollectionGoods;

import java.util.ArrayList;

public class CollectionGoodsFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Set in onAttach from the host activity and cleared in onDetach.
     */
    private OnFragmentInteractionListener listener;
    XListView listView;
    /**
     * Backing list shared with the adapter; it is created empty in onCreateView, so it is null
     * until then.
     */
    ArrayList<CollectionGoods> goodsList;
    CollectionGoodsAdapter adapter;
    /**
     * Paging and loading state, package-private so the listeners and handler in this package that
     * receive this fragment can read and change it; pageIndex starts at 1 and is sent as
     * PageIndex.
     */
    int totalCount;
    int pageCount;
    int pageIndex=1;
    boolean pending=false;
    boolean needLoad=true;
    /**
     * Becomes true only at the end of onCreateView; setUserVisibleHint checks it because the hint
     * can change before the list, adapter and currentUser exist.
     */
    private Boolean viewCreated=false;
    private User currentUser;
    private TextView titleView;

    /**
     * The title view is kept in a field rather than in arguments, so only instances made here
     * carry it; one built through the no-argument constructor has a null titleView, and that null
     * reaches the adapter.
     */
    public static CollectionGoodsFragment newInstance(TextView title) {
        CollectionGoodsFragment fragment=new CollectionGoodsFragment();
        fragment.titleView=title;
        return  fragment;
    }

    /**
     * Android re-creates fragments through a public no-argument constructor, so this must stay.
     */
    public CollectionGoodsFragment() {

    }

    //打开收藏商品的详情页
    void goToGoodsDetail(CollectionGoods goods) {
        // Needs an attached fragment, since getActivity() supplies both the preference context and
        // the activity that starts the page; the stored int supermarket id is sent as a string,
        // e.g. 12 becomes "12".
        Bundle bundle=new Bundle();
        bundle.putString("goodsid", goods.getGoodsID());
        bundle.putString("supermarketId", "" + PreferenceUtils.getInt(getActivity(), "supmarketId"));
        Intent intent=new Intent();
        intent.setClass(getActivity(), GoodsDetailActivity.class);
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
        // Fires only after onCreateView has finished; while needLoad is true it loads again, with
        // the loading dialog, every time the page turns visible.
        if(getUserVisibleHint()&&needLoad&&viewCreated)
            loadMore(true);
    }

    @Override
    public View  onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_collection_goods, container, false);

        listView=(XListView)v.findViewById(R.id.xlv_goods);
        RelativeLayout emptyView=(RelativeLayout)v.findViewById(R.id.i_search_noGoods);
        listView.setEmptyView(emptyView);

        goodsList=new ArrayList<CollectionGoods>(0);
        adapter=new CollectionGoodsAdapter(getActivity(),goodsList, R.layout.item_collection_goods,titleView);
        listView.setAdapter(adapter);
        //设置上拉加载和下拉刷新监听
        listView.setXListViewListener(new CollectionGoodsRefreshListener(this));
        listView.setOnItemClickListener(new CollectionGoodsItemClickListener(this));
        listView.setOnItemLongClickListener(new CollectionGoodsItemLongClickListener(this));

        currentUser= UserManager.getInstance().getCurrentUser();

        viewCreated=true;
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StringBuilder builder=new StringBuilder();
        // Covers a page that is visible from the start: a setUserVisibleHint(true) that arrived
        // before onCreateView was skipped by the viewCreated check.
        if(getUserVisibleHint()) {
            builder.append(getUserVisibleHint()).append("商品收藏列表");
            loadMore(true);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails fast when the host does not implement the interface, with a message
            // naming the activity.
            listener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the fragment does not keep it after detaching.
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
        // Only reports the click to the two instrumentation agents and does nothing else.
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
    }

    public void loadMore(boolean showLoading){
        // Offline, the user only gets a toast and no request is sent, so the list keeps what it
        // had.
        if (!CommonUtils.isNetworkConnected(getActivity())) {
            ToastUtils.showToast(getActivity(), "当前网络不可用，请检查网络", Toast.LENGTH_SHORT);
        } else {
            if(showLoading)
                CommonUtils.showDialogForLoading(getActivity(), "正在搜索", false);

            // currentUser is read in onCreateView, so calling this earlier fails on a null user;
            // the request carries UserId, SSid and SupermarkID from the user with the page number
            // and a fixed page size of 15, and showLoading is passed on to the response handler.
            RequestParams params = new RequestParams();
            String url = AppConstants.getCollectionGoodsUrl;
            params.put("UserId", currentUser.getuId());//客户uId
            params.put("PageIndex", pageIndex);
            params.put("PageSize", 15);
            params.put("SSid", currentUser.getSsId());
            params.put("SupermarkID", currentUser.getSupmarketId());
            new StringBuilder("collection_goods_list_params").append(params.toString());
            HttpUtils.post(getActivity(), url, params,new CollectionGoodsResponseHandler(this, showLoading));

        }
    }
}
