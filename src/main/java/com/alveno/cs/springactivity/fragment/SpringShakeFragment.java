/*
 * Lists prize records for a month and a supermarket-name search in an XListView, offered to a
 * HeaderViewPagerLayout as this page's scrollable view. The fragment is its own list listener, but
 * both pull gestures are disabled, so loading starts in onActivityCreated and continues through
 * onLoadMore or direct loadData calls. loadData posts Month, SSID, SupermarketName and pageIndex
 * to the prize record URL and leaves the reply to SpringShakeResponseHandler.
 */
package com.alveno.cs.springactivity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.RequestParams;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.customview.HeaderViewPagerLayout;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.fragment.BaseFragment;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.springactivity.adapter.SpringShakeAdapter;
import com.alveno.cs.springactivity.bean.SpringShake;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SpringShakeFragment extends BaseFragment implements HeaderViewPagerLayout.ScrollableContainer,XListView.OnXListViewListener{

    XListView listView;
    SpringShakeAdapter adapter;
    /**
     * month is 0 and search is null unless set through the arguments or setSearch.
     */
    private int month;
    private String search;

    /**
     * Used by the next loadData; nothing reloads here.
     */
    public void setSearch(String search) {
        this.search = search;
    }

    /**
     * param1 is the month and param2 the search text, both read back in onCreate.
     */
    public static SpringShakeFragment newInstance(int param1, String param2) {
        SpringShakeFragment fragment = new SpringShakeFragment();
        Bundle args = new Bundle();
        args.putInt("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rows behind the adapter that onCreateView builds with this list.
     */
    List<SpringShake> shakeList =new ArrayList<SpringShake>(0);
    public SpringShakeFragment() {

    }

    /**
     * 刷新列表显示
     */
    void notifyListChanged(){
        // Redraws the rows from the adapter; callers change shakeList first.
        adapter.notifyDataSetChanged();
        shakeList.isEmpty();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getInt gives 0 and getString gives null for a key that was never put.
        if (getArguments() != null) {
            month = getArguments().getInt("param1");
            search = getArguments().getString("param2");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The list and adapter exist only after this runs, and onActivityCreated loads only
        // afterwards.
        View view=inflater.inflate(R.layout.fragment_spring_shake_rule, container, false);
        listView= (XListView) view.findViewById(R.id.xlist_spring_shake_rule);
        adapter=new SpringShakeAdapter(getActivity(), shakeList,R.layout.item_spring_shake_rule);

        listView.setAdapter(adapter);
        // Both pull gestures are turned off on the list.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        // The fragment receives the list callbacks itself; onRefresh does nothing and onLoadMore
        // pages forward.
        listView.setXListViewListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads each time the activity is created, whether or not the page is visible, unlike the
        // two ranking fragments.
        loadData(true);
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


    public void loadData(boolean clearCacheData) {

        // When offline, undo a load-more increment and show a toast. This runs before the dialog
        // below, so no loading dialog is left open.
        if(!CommonUtils.isNetworkConnected(getActivity())){
            rollbackPageIndex();
            ToastUtils.showToast(getActivity(), "当前网络不可用，请检查网络");
            return;
        }

        // A fresh load restarts at page 1 and shows a loading dialog; a load-more keeps the page
        // it has already advanced to.
        if(clearCacheData){
            pageIndex=1;
            CommonUtils.showDialogForLoading(getActivity(),"正在搜索...",true);
        }
        String url= AppConstants.prizeRecordSpecialUrl;
        RequestParams params=new RequestParams();
        params.put("Month",month);
        // SSID comes from the current user, not from the arguments.
        params.put("SSID", UserManager.getInstance().getCurrentUser().getSsId());
        // search is sent as SupermarketName and may be null if it was never set.
        params.put("SupermarketName",search);
        // The key is the lower-camel pageIndex, and no page size is sent, unlike the ranking
        // requests.
        params.put("pageIndex",pageIndex);

        new StringBuilder("params = ").append(params.toString());
        // The reply goes to SpringShakeResponseHandler with this fragment and the clear flag.
        HttpUtils.post(getActivity(), url, params, new SpringShakeResponseHandler(this,clearCacheData));
    }

    /**
     * X加载列表数据回滚
     */
    final void rollbackPageIndex(){
        // Example: 2 becomes 1, and 1 stays 1.
        if(pageIndex>1)pageIndex--;
    }

    /**
     * Starts at 1 and is reset to 1 by every loadData(true).
     */
    private int pageIndex=1;
    int pageSize=10;

    @Override
    public View getScrollableView() {
        return listView;
    }

    /**
     * Pull refresh is disabled in onCreateView, and this callback does nothing.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page advances first and loads without clearing; if the device is offline, loadData
        // steps it back.
        pageIndex++;
        loadData(false);
    }


}
