/*
 * Shows a paged list of discounted goods under the same header image as DHHFragment, with both
 * filter bars hidden. findView builds the list and calls getGoodData, which posts the user and
 * page values to the special-sale endpoint. The reply goes to YouHuiGoodsResponseCallback together
 * with this fragment. Taps on rows go through onItemClick to the goods detail screen. The filter
 * buttons still have this fragment as click listener, but onClick does nothing for them.
 */
package com.alveno.cs.homefragment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.entity.User;
import com.alveno.cs.fragment.BaseFragment;
import com.alveno.cs.homefragment.activity.DingHuoHuiActivity;
import com.alveno.cs.homefragment.adapter.SpringActivityAdapter;
import com.alveno.cs.homefragment.response.DHHSearchResponse;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.springactivity.bean.SpringActityGoodItemBean;
import com.alveno.cs.springactivity.bean.SpringActivityGoodResponse;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DataFormatUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ImageHelper;
import com.alveno.cs.util.PreferenceUtils;

public class DHH_YouHuiFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    XListView listView;
    /**
     * Activity type; only getData's request reads it.
     */
    int type;
    View headerView;
    DingHuoHuiActivity activity;
    ImageView headerImage;
    SpringActivityAdapter adapter;
    /**
     * One-based page number; the loading dialog is shown only when it is 1.
     */
    int pageIndex = 1;
    int pageSize = 10;
    String topImage = "";
    User user;
    DHHSearchResponse searchResponse;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return findView(inflater);
    }

    public View findView(LayoutInflater inflater) {
        user = UserManager.getInstance().getCurrentUser();
        activity = (DingHuoHuiActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_dhh, null);
        // The pinned filter bar and the header's filter bar are both hidden, since this list
        // offers no filters.
        view.findViewById(R.id.ll_search).setVisibility(View.GONE);
        listView = (XListView) view.findViewById(R.id.xListView);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_dhh_layout, null);
        headerImage = (ImageView) headerView.findViewById(R.id.im_dhh_header);
        topImage = PreferenceUtils.getString(getContext(), "dhhtopimage");
        headerView.findViewById(R.id.ll_header_codtion).setVisibility(View.GONE);
        listView.addHeaderView(headerView);
        headerView.findViewById(R.id.rb_erjifenlei).setOnClickListener(this);
        headerView.findViewById(R.id.rb_ghs).setOnClickListener(this);
        headerView.findViewById(R.id.rb_sort).setOnClickListener(this);
        // Unlike DHHFragment, row taps are handled by a list-level item listener on this fragment.
        adapter = new SpringActivityAdapter(activity, R.layout.item_dhh_youhui_good);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ViewGroup.LayoutParams layoutParams = headerImage.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        headerImage.setLayoutParams(layoutParams);
        // A stored path under "dhhtopimage" is used when present; otherwise the bundled dhh
        // drawable is shown.
        if (!TextUtils.isEmpty(topImage)) {
            ImageHelper.getinstance(getContext()).
                    getImage(headerImage, DataFormatUtils.getImage(topImage, 3), MyApplication.getInstance().defaultImageOptions);
        } else {
            headerImage.setImageResource(R.drawable.dhh);
        }
        // Only the goods request runs when the view is created.
        getGoodData();
        //刷新监听
        listView.setXListViewListener(new YouHuiLoadMoreListener(this));
        return view;
    }

    public void getGoodData() {
        if (user == null)
            return;
        if (pageIndex == 1) {
            CommonUtils.showDialogForLoading(activity, "正在加载...", true);
        }
        RequestParams params = new RequestParams();
        // This request spells its keys Ssid and SupermarketId and sends no activity type, filters
        // or sort.
        params.put("Ssid", user.getSsId());
        params.put("SupermarketId", user.getSupmarketId());
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        String url = AppConstants.specialSaleUrl;
        HttpUtils.post(activity, url, params, new YouHuiGoodsResponseCallback(this, activity, SpringActivityGoodResponse.class));
    }



    /**
     * Requests the category and supplier options for the current type; the reply goes to
     * YouHuiSearchResponseCallback together with this fragment.
     */
    public void getData() {
        if (user == null)
            return;
        CommonUtils.showDialogForLoading(activity, "正在加载...", true);
        RequestParams params = new RequestParams();
        params.put("SsId", user.getSsId());
        params.put("SupermarketID", user.getSupmarketId());
        params.put("ActivityType", type);
        String url = AppConstants.activityGoodsCategoryUrl;
        HttpUtils.post(activity, url, params, new YouHuiSearchResponseCallback(this, activity, DHHSearchResponse.class));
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
    public void onClick(View view) {
        // Reports the click to the instrumentation SDKs; each button case then does nothing.
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.rb_erjifenlei:
                break;
            case R.id.rb_ghs:

                break;
            case R.id.rb_sort:
                break;
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        VdsAgent.onItemClick(this, adapterView, view, i, l);
        // Position i counts the list's header rows, so the item is read through the view's adapter
        // rather than the adapter field. The cast expects every data row to be a
        // SpringActityGoodItemBean.
        SpringActityGoodItemBean item = (SpringActityGoodItemBean) adapterView.getAdapter().getItem(i);

        // Rows that have no item, such as headers, do nothing.
        if (item != null) {
            ActivityNavigator.turnToGoodDetailActivity(activity,String.valueOf(item.GoodsID));
        }
    }


    /**
     * Stores the activity type that getData sends.
     */
    public void setType(int type) {
        this.type = type;
    }
}
