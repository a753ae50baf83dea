/*
 * Shows one store coupon list, chosen by a state flag passed in arguments, and fetches it while
 * its page is visible. initData reads the flag and builds the request URL. findViewById binds the
 * views and, when online, creates the adapter and sets the empty-state text. setUserVisibleHint
 * then sends a GET whose response handler receives this fragment. Without a network the
 * no-internet layout is shown and no adapter is made, which keeps setUserVisibleHint from
 * fetching.
 */
package com.alveno.cs.personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.adapter.CouponAdapter;
import com.alveno.cs.entity.CouponInfo;
import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CouponsFragmentOfStore extends BaseFragment  {

    private String flag;
    /**
     * Backing list for the adapter; once it is non-empty, further fetches stop.
     */
    List<CouponInfo> couponList=new ArrayList<>();
    CouponAdapter adapter;
    TextView retryView;
    LinearLayout timeoutView;
    RelativeLayout noInternetLayout;
    LinearLayout noDataLayout;
    ListView listView;
    private View rootView;
    private TextView emptyText;
    private String url;

    private TextView retryButton;
    boolean loaded=false;

    /**
     * Keeping the flag in arguments preserves it when the framework re-creates the fragment; it
     * must be a numeric string, since findViewById parses it.
     */
    public static BaseFragment getInstance(String flag){
        CouponsFragmentOfStore fragment=new CouponsFragmentOfStore();
        Bundle bundle=new Bundle();
        bundle.putString("flag",flag);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches only when visible, once findViewById has built the list, and while it is still
        // empty, so a tab that has been filled is not fetched again. The flag is appended to
        // "state=", so "1" gives "...&state=1".
        if(getUserVisibleHint()&&adapter!=null&&couponList.size()==0){
            CommonUtils.showDialogForLoading(getActivity(), "", true);
            Logger.log("url==="+url+".....flag==="+flag);
            HttpUtils.get(getActivity(), url+flag, new CouponsResponseHandler(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_coupons, container, false);
        rootView=view;
        // Assigns the handler field inherited from BaseFragment, built with this fragment.
        handler=new CouponsStoreHandler(this);
        return view;
    }

    @Override
    public void initData() {
        // findViewById and setUserVisibleHint rely on the flag and url set here.
        flag=getArguments().getString("flag");
        // The blocking loading dialog is opened only when a network is present.
        if(CommonUtils.isNetworkConnected(getActivity().getApplicationContext())){
            CommonUtils.showDialogForLoading(getActivity(), "数据加载中，请稍后", false);
        }
        // Asks for a fixed first page of up to 1000 coupons of type 1 for the stored supermarket,
        // leaving state= open for the flag, e.g. supermarket 7 and flag 2 end in
        // supermarketId=7&couponType=1&state=2.
        this.url= AppConstants.couponsListUrl+"?pageIndex=1&pageSize=1000&supermarketId="+
                PreferenceUtils.getInt(getActivity(), "supmarketId")+"&couponType=1&state=";
    }
    @Override
    public void fillView() {

    }

    @Override
    public void findViewById() {
        // Needs rootView, which onCreateView stores.
        listView=(ListView)rootView.findViewById(R.id.lv_couponsId);
        emptyText=(TextView)rootView.findViewById(R.id.tv_counpons_nodataId);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_counpons_nodataId);
        noInternetLayout=(RelativeLayout)rootView.findViewById(R.id.i_coupons_noInternet);
        retryButton = (TextView) rootView.findViewById(R.id.iv_withoutinternet_goaround);

        timeoutView= (LinearLayout) rootView.findViewById(R.id.i_server_timeout);
        retryView = (TextView) rootView.findViewById(R.id.tv_retry);
        // The retry listener is attached before the network check, so the retry button gets it in
        // both branches.
        retryButton.setOnClickListener(new CouponsStoreSettingClickListener(this));

        // Offline, adapter stays null, so later setUserVisibleHint calls make no request.
        if(!CommonUtils.isNetworkConnected(getActivity().getApplicationContext())){
            //网络异常时所显示的布局文件
            noInternetLayout.setVisibility(View.VISIBLE);
            timeoutView.setVisibility(View.GONE);
        }
        else{
            noInternetLayout.setVisibility(View.GONE);

            adapter=new CouponAdapter(getActivity(),couponList, R.layout.item_coupons);
            listView.setAdapter(adapter);
            // Flags 0, 1 and 2 pick the empty texts for unused, used and expired coupons; any
            // other number leaves the text as it was, and a non-numeric flag throws
            // NumberFormatException.
            switch (Integer.parseInt(flag)){
                case 0:
                    emptyText.setText(getResources().getString(R.string.notAvailableUnused));
                    break;
                case 1:
                    emptyText.setText(getResources().getString(R.string.notAvailableUsed));
                    break;
                case 2:
                    emptyText.setText(getResources().getString(R.string.notAvailableOutdate));
                    break;
                default:
                    break;
            }
            // a page that is already visible loads now
            setUserVisibleHint(getUserVisibleHint());
        }
    }

    @Override
    public void addListener() {

    }


}
