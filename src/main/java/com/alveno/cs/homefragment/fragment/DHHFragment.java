/*
 * Shows a paged goods list for one activity type under a header image, with a filter bar for
 * second-level category, supplier and sort order. findView builds the list, then getData requests
 * the filter options and getGoodData requests the first page of goods. Both requests go through
 * HttpUtils with callback objects that receive this fragment. The filter bar exists twice: once
 * inside the list header (conditionLayout) and once as a pinned copy (searchLayout) that
 * DHHScrollListener shows when the header copy scrolls up to it. Every label or checked state is
 * therefore written to both copies. Popup selections arrive in onItemClick, which updates shopsId,
 * secondCategoryId or sortType, resets pageIndex to 1 and fetches again.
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
import android.widget.PopupWindow;
import android.widget.RadioButton;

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
import com.alveno.cs.homefragment.adapter.SpringGoodsAdapter;
import com.alveno.cs.homefragment.bean.DHHSecondCategoryAndShopBean;
import com.alveno.cs.homefragment.response.DHHSearchResponse;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.springactivity.bean.SpringActityGoodItemBean;
import com.alveno.cs.springactivity.bean.SpringActivityGoodResponse;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DataFormatUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.EventTracker;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ImageHelper;
import com.alveno.cs.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class DHHFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, SpringGoodsAdapter.OnItemClickListener {
    XListView listView;
    /**
     * Activity type sent with both requests and handed to the adapter. Set it through setType
     * before onCreateView, because findView copies it into the adapter only once.
     */
    int type;
    View searchLayout;
    View conditionLayout;
    View headerView;
    PopupWindow popupWindow;
    DingHuoHuiActivity activity;
    ImageView headerImage;
    SpringGoodsAdapter adapter;
    /**
     * One-based page number; setting it back to 1 makes getGoodData show the loading dialog again.
     */
    int pageIndex = 1;

    int pageSize = 10;
    String topImage = "";
    User user;
    /**
     * Zero means no supplier filter, and getGoodData then leaves ShopsID out. onItemClick keeps at
     * most one of shopsId and secondCategoryId non-zero.
     */
    int shopsId;
    int secondCategoryId;
    /**
     * Position of the chosen entry in the sort popup, sent as SortType; it is 0 until the user
     * picks one.
     */
    int sortType;
    /**
     * Shared scratch buffer for getLocationOnScreen. DHHScrollListener reads its y value right
     * after each fill, because the next call overwrites it.
     */
    final int screenLocation[] = new int[2];
    /**
     * Options for the category and supplier popups; while this is null, those two buttons do
     * nothing.
     */
    DHHSearchResponse searchResponse;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return findView(inflater);
    }

    public View findView(LayoutInflater inflater) {
        // The user is read once here; if there is none, both fetch methods return without sending
        // a request.
        user = UserManager.getInstance().getCurrentUser();
        activity = (DingHuoHuiActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_dhh, null);
        searchLayout = view.findViewById(R.id.ll_search);
        searchLayout.findViewById(R.id.rb_erjifenlei).setOnClickListener(this);
        searchLayout.findViewById(R.id.rb_ghs).setOnClickListener(this);
        searchLayout.findViewById(R.id.rb_sort).setOnClickListener(this);
        // The pinned bar starts hidden; DHHScrollListener shows it when the header copy reaches
        // it.
        searchLayout.setVisibility(View.GONE);
        listView = (XListView) view.findViewById(R.id.xListView);
        // Pull-to-refresh and load-more gestures are both turned off, though a refresh listener is
        // still attached at the end of findView.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_dhh_layout, null);
        headerImage = (ImageView) headerView.findViewById(R.id.im_dhh_header);
        topImage = PreferenceUtils.getString(getContext(), "dhhtopimage");
        conditionLayout = headerView.findViewById(R.id.ll_header_codtion);
        // The header holds the image and the in-list filter bar, and it scrolls with the items.
        listView.addHeaderView(headerView);
        headerView.findViewById(R.id.rb_erjifenlei).setOnClickListener(this);
        headerView.findViewById(R.id.rb_ghs).setOnClickListener(this);
        headerView.findViewById(R.id.rb_sort).setOnClickListener(this);
        // Taps on goods rows come back through the adapter's listener to
        // onItemClick(SpringActityGoodItemBean); no list-level item listener is set here.
        adapter = new SpringGoodsAdapter(activity, R.layout.item_dhh_good);
        adapter.setOnSingleItemClickListener(this);
        adapter.setType(type);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new DHHScrollListener(this));
        // The header image is set to full width and to the height of its content before any image
        // is put into it.
        ViewGroup.LayoutParams layoutParams = headerImage.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        headerImage.setLayoutParams(layoutParams);
        // A stored top-image path saved under "dhhtopimage" takes priority; when it is empty, the
        // bundled dhh drawable is shown.
        if (!TextUtils.isEmpty(topImage)) {
            ImageHelper.getinstance(getContext()).
                    getImage(headerImage, DataFormatUtils.getImage(topImage, 3), MyApplication.getInstance().defaultImageOptions);
        } else {
            headerImage.setImageResource(R.drawable.dhh);
        }
        // Both requests start together, so the loading dialog is requested twice on first display.
        getData();
        getGoodData();
        //刷新监听
        listView.setXListViewListener(new DHHFragmentRefreshListener(this));
        return view;
    }

    public void getGoodData() {
        if (user == null)
            return;
        // The loading dialog is shown only for page 1; later pages load without it.
        if (pageIndex == 1) {
            CommonUtils.showDialogForLoading(activity, "正在加载...", true);
        }
        RequestParams params = new RequestParams();
        params.put("UserId", user.getuId());
        params.put("SsId", user.getSsId());
        params.put("SupermarketID", user.getSupmarketId());
        params.put("ActivityType", type);
        // Zero filter values are left out of the request. Example: shopsId 0 and secondCategoryId
        // 12 send SecCategoryID=12 and no ShopsID.
        if (secondCategoryId != 0) {
            params.put("SecCategoryID", secondCategoryId);
        }
        if (shopsId != 0) {
            params.put("ShopsID", shopsId);
        }
        params.put("SortType", sortType);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        String url = AppConstants.activityGoodsUrl;
        // The callback receives this fragment, the activity and the SpringActivityGoodResponse
        // class for the reply.
        HttpUtils.post(activity, url, params, new DHHGoodsResponseCallback(this, activity, SpringActivityGoodResponse.class));
    }

    /**
     * Requests the category and supplier options for the current type; the reply goes to
     * DHHSearchResponseCallback together with this fragment.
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
        HttpUtils.post(activity, url, params, new DHHSearchResponseCallback(this, activity, DHHSearchResponse.class));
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
        // Reports the click to the two instrumentation SDKs before any handling.
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        // Each button opens a list popup and passes this fragment as its item listener, so
        // selections come back to onItemClick.
        switch (view.getId()) {
            case R.id.rb_erjifenlei:
                if (searchResponse != null) {
                    // The category popup opens only once searchResponse is loaded. The matching
                    // button in both bar copies is checked so the two stay in step.
                    popupWindow = DialogUtils.showListPopupWindow(0, view, activity,
                            new CategoryPopAdapter(this, activity, searchResponse.SecondCategoryList), this);
                    ((RadioButton) searchLayout.findViewById(R.id.rb_erjifenlei)).setChecked(true);
                    ((RadioButton) headerView.findViewById(R.id.rb_erjifenlei)).setChecked(true);
                }

                break;
            case R.id.rb_ghs:
                if (searchResponse != null) {
                    popupWindow = DialogUtils.showListPopupWindow(1, view, activity,
                            new ShopPopAdapter(this, activity, searchResponse.ShopsList),this);
                    ((RadioButton) searchLayout.findViewById(R.id.rb_ghs)).setChecked(true);
                    ((RadioButton) headerView.findViewById(R.id.rb_ghs)).setChecked(true);
                }

                break;
            case R.id.rb_sort:
                // Sort choices need no server data, so this popup opens even before searchResponse
                // arrives. Their order fixes the sortType set in onItemClick: 0 default, 1 by
                // sales, 2 by price.
                List<String> sorts = new ArrayList<>(3);
                sorts.add("默认排序");
                sorts.add("销量排序");
                sorts.add("价格排序");
                popupWindow = DialogUtils.showListPopupWindow(2, view, activity, new StringPopAdapter(this, activity, sorts),this);
                ((RadioButton) searchLayout.findViewById(R.id.rb_sort)).setChecked(true);
                ((RadioButton) headerView.findViewById(R.id.rb_sort)).setChecked(true);
                break;
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        VdsAgent.onItemClick(this, adapterView, view, i, l);
        // A String item means a sort entry; a DHHSecondCategoryAndShopBean means a category or
        // supplier entry.
        Object o = adapterView.getAdapter().getItem(i);
        // The popup is closed before the new fetch, whichever entry was picked.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (o instanceof String) {
            EventTracker.getInstance().onEvent("DingHuoHui_sort");
            // A new sort starts again at page 1, and the clicked position i becomes sortType.
            pageIndex = 1;
            sortType = i;
            getGoodData();
            String name = (String) o;
            ((RadioButton) searchLayout.findViewById(R.id.rb_sort)).setText(name);
            ((RadioButton) headerView.findViewById(R.id.rb_sort)).setText(name);
        } else if (o instanceof DHHSecondCategoryAndShopBean) {
            pageIndex = 1;
            DHHSecondCategoryAndShopBean bean = (DHHSecondCategoryAndShopBean) o;


            String name;
            // A non-zero ShopsID marks a supplier entry and clears the category filter. Otherwise
            // the entry's CategoryID becomes the filter and the supplier is cleared, so the two
            // filters never combine.
            if (bean.ShopsID != 0) {//选择gys
                EventTracker.getInstance().onEvent("DingHuoHui_chooseghs");
                shopsId = bean.ShopsID;
                secondCategoryId = 0;
            } else {//选择了分类
                EventTracker.getInstance().onEvent("DingHuoHui_category");
                shopsId = 0;
                secondCategoryId = bean.CategoryID;
            }
             // The label is chosen by ShopName rather than ShopsID: an empty ShopName shows the
             // category name.
             if (TextUtils.isEmpty(bean.ShopName)) {
                 name = bean.CategoryName;
            } else {
                 name = bean.ShopName;
            }
            // The chosen name goes on one button, and the other is reset to its all-entries label,
            // in both bar copies.
            if (TextUtils.isEmpty(bean.ShopName)) {//筛选分类
                ((RadioButton) searchLayout.findViewById(R.id.rb_erjifenlei)).setText(name);
                ((RadioButton) headerView.findViewById(R.id.rb_erjifenlei)).setText(name);
                ((RadioButton) searchLayout.findViewById(R.id.rb_ghs)).setText("全部供货商");
                ((RadioButton) headerView.findViewById(R.id.rb_ghs)).setText("全部供货商");
            } else {
                ((RadioButton) searchLayout.findViewById(R.id.rb_erjifenlei)).setText("全部分类");
                ((RadioButton) headerView.findViewById(R.id.rb_erjifenlei)).setText("全部分类");
                ((RadioButton) searchLayout.findViewById(R.id.rb_ghs)).setText(name);
                ((RadioButton) headerView.findViewById(R.id.rb_ghs)).setText(name);
            }
            // Fetches page 1 again with the new filter.
            getGoodData();

        }

    }

    /**
     * Stores the activity type. Call it before the view is created, since findView passes it to
     * the adapter only once.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onItemClick(SpringActityGoodItemBean item) {
        // Items that are null are ignored; otherwise the goods detail screen opens with GoodsID as
        // a string.
        if (item != null) {
            ActivityNavigator.turnToGoodDetailActivity(activity, String.valueOf(item.GoodsID));
        }
    }
}
