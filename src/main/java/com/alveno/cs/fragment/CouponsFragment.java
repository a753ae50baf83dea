/*
 * Lists coupons of one kind in a fragment made by getInstance with a type string. initData reads
 * that type and builds the request URL prefix. findViewById either shows the no-network layout, or
 * binds an adapter over the coupons list and picks the empty-state text. setUserVisibleHint sends
 * the GET, with CouponLoadHandler taking the reply, when the page is visible, the adapter exists
 * and the list is empty.
 */
package com.alveno.cs.fragment;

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
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 优惠券的fragment
 */
public class CouponsFragment extends BaseFragment
{
    View rootView;
    ListView listView;
    /**
     * Shared with the adapter built in findViewById; its size decides whether setUserVisibleHint
     * fetches.
     */
    List<CouponInfo> coupons = new ArrayList<CouponInfo>();
    CouponAdapter couponAdapter;
    private TextView emptyText;
    LinearLayout emptyLayout;
    RelativeLayout noInternetLayout;
    private TextView noInternetRetryText;
    LinearLayout serverTimeoutLayout;
    TextView retryText;

    boolean hasLoaded =false;
    private String couponType;
    /**
     * Ends with state=, so the type string appended in setUserVisibleHint becomes that parameter's
     * value.
     */
    private String requestUrlPrefix;

    /**
     * The type goes into the arguments under flag, which initData reads back; a fragment built any
     * other way has null arguments, and initData throws a NullPointerException.
     */
    public static BaseFragment getInstance(String type)
    {
        CouponsFragment fragment = new CouponsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flag", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches only while visible, once findViewById has built the list, and while it is empty.
        if (getUserVisibleHint() && couponAdapter != null && coupons.size() ==0)
        {
            CommonUtils.showDialogForLoading(getActivity(), "", true);
            // For type "1", the URL ends in &couponType=0&state=1, with the supermarket id taken
            // from preferences in initData.
            HttpUtils.get(getActivity(), requestUrlPrefix+couponType, new CouponLoadHandler(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_coupons, container, false);
        // findViewById reads views from rootView, so it needs this method to have run first.
        handler = new CouponsErrorHandler(this);
        return rootView;
    }

    @Override
    public void initData()
    {
        // couponType has to be set before findViewById parses it and before any fetch appends it,
        // and it must be an integer string.
        couponType = getArguments().getString("flag");
        if (CommonUtils.isNetworkConnected(getActivity().getApplicationContext()))
        {
            CommonUtils.showDialogForLoading(getActivity(),"数据加载中，请稍后",false);
        }
        // Requests one page of up to 1000 coupons with couponType fixed at 0; the kind this
        // fragment shows is carried only by state.
        requestUrlPrefix = AppConstants.couponsListUrl+"?pageIndex=1&pageSize=1000&supermarketId="+ PreferenceUtils.getInt(getActivity(), "supmarketId")+"&couponType=0&state=";
    }

    @Override
    public void fillView()
    {

    }

    @Override
    public void findViewById()
    {
        listView = (ListView) rootView.findViewById(R.id.lv_couponsId);
        emptyText = (TextView) rootView.findViewById(R.id.tv_counpons_nodataId);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_counpons_nodataId);
        noInternetLayout = (RelativeLayout) rootView.findViewById(R.id.i_coupons_noInternet);
        noInternetRetryText = (TextView) rootView.findViewById(R.id.iv_withoutinternet_goaround);
        serverTimeoutLayout = (LinearLayout) rootView.findViewById(R.id.i_server_timeout);
        retryText = (TextView) rootView.findViewById(R.id.tv_retry);
        noInternetRetryText.setOnClickListener(new OpenSettingClickListener(this));
        // When offline the adapter is not created here, so setUserVisibleHint will not fetch for
        // this view.
        if (!CommonUtils.isNetworkConnected(getActivity().getApplicationContext()))
        {
            noInternetLayout.setVisibility(View.VISIBLE);
            serverTimeoutLayout.setVisibility(View.GONE);
        }
        else
        {
            noInternetLayout.setVisibility(View.GONE);
            couponAdapter = new CouponAdapter(getActivity(), coupons, R.layout.item_coupons);
            listView.setAdapter(couponAdapter);
            // parseInt throws on a non-numeric type; 0, 1 and 2 choose the empty-state text, and
            // any other number keeps the layout's own text.
            switch (Integer.parseInt(couponType))
            {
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
    public void addListener()
    {
    }

}
