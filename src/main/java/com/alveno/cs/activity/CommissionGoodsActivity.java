/*
 * Shows a commission goods channel: a horizontal category strip and a paged goods list below a
 * banner, with an optional rule image. onCreate calls bindViews and then initView. bindViews seeds
 * categories with an "all" entry whose ID "0" becomes the starting categoryId. initView wires the
 * adapters and the listener classes, each built with this activity, then calls loadGoods.
 * loadGoods posts the category request when isRefreshing is true, then posts a goods request for
 * pageIndex and pageSize, and hands the replies to response handlers that also receive this
 * activity.
 */
package com.alveno.cs.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.adapter.FirstCatalogueAdapter;
import com.alveno.cs.adapter.CommissionGoodsAdapter;
import com.alveno.cs.customview.HeaderViewPagerLayout;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.entity.CommissionGoods;
import com.alveno.cs.entity.FirstCatalogue;
import com.alveno.cs.entity.User;
import com.alveno.cs.h5.bean.WebBean;
import com.alveno.cs.homefragment.activity.CommissionSearchActivity;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonParams;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DataFormatUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ImageHelper;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 佣金频道
 *
 */
public class CommissionGoodsActivity extends BaseActivity implements View.OnClickListener, HeaderViewPagerLayout.ScrollableContainer
{

    private String vipTopImageUrl = "";
    private String vipRuleImageUrl = "";
    /**
     * activityRuleUrl gates the rule-image click; it starts empty, and while it is empty that
     * click opens nothing.
     */
    private String activityRuleUrl = "";
    RecyclerView categoryList;

    XListView goodsListView;

    private LinearLayout emptyView;

    ImageView emptyImage;

    TextView retryView;

    TextView timeoutInfo;

    private ImageView vipRuleImage;

    FirstCatalogueAdapter categoryAdapter;
    CommissionGoodsAdapter goodsAdapter;

    String categoryId;
    /**
     * categories is given to categoryAdapter in initView, and its first element must be the
     * all-goods entry, because bindViews reads index 0 for the starting category.
     */
    List<FirstCatalogue> categories = new ArrayList<FirstCatalogue>();
    /**
     * The same list object is handed to goodsAdapter, so changes to it are what the goods list
     * renders once the adapter is notified.
     */
    ArrayList<CommissionGoods> goods = new ArrayList<CommissionGoods>();
    boolean isLoaded = false;
    boolean showLoading = true; // 是否显示正在加载，避免在此之后的加载数据时再次调用showDialogForLoading方法
    boolean isRefreshing = true; // 为true时同时请求分类数据
    int totalPages;

    /**
     * Pages are 1-based with 10 items per request; decrementPage never lets pageIndex drop below
     * 1.
     */
    int pageIndex = 1;
    int pageSize = 10;
    private ImageView headerImage;


    int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_goods);
        bindViews();
        initView();
    }

    /**
     * Also sets the title and search icon, seeds the category list, picks the starting category
     * and puts the empty view into its loading state.
     */
    @Override
    protected final void bindViews()
    {
        setTitle("佣兵频道");
        setRightImage(R.drawable.search);
        findViewById(R.id.fl_right).setOnClickListener(this);
        // This must run before categories.get(0) on the next line; on an empty list that call
        // would throw.
        addAllCategory();
        // The first request therefore always uses categoryID "0", the all-goods entry.
        categoryId = categories.get(0).getCategoryID();
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        emptyImage = (ImageView) findViewById(R.id.empty_timeout_img);
        retryView = (TextView) findViewById(R.id.tv_retry);
        timeoutInfo = (TextView) findViewById(R.id.timeout_info);
        retryView.setOnClickListener(this);
        emptyImage.setImageResource(R.drawable.withoutgoods);
        // The empty view starts as a loading message with retry hidden; loadGoods switches it to
        // the failure state only when offline.
        timeoutInfo.setText("正在加载...");
        retryView.setVisibility(View.GONE);
        categoryList = (RecyclerView) findViewById(R.id.hlv_category);
        goodsListView = (XListView) findViewById(R.id.tlv_goods);
        headerImage = (ImageView) findViewById(R.id.iv_header);
        vipRuleImage = (ImageView) findViewById(R.id.im_vip_rule);
    }

    /**
     * Appends the synthetic "全部" entry with ID "0"; it becomes index 0 only because it is called
     * while categories is still empty.
     */
    final void addAllCategory()
    {
        FirstCatalogue all = new FirstCatalogue();
        all.setCategoryName("全部");
        all.setCategoryID("0");
        categories.add(all);
    }

    @Override
    protected void initView()
    {
        categoryAdapter = new FirstCatalogueAdapter(this, categories, R.layout.item_commission_cate);

        // A horizontal LinearLayoutManager makes the RecyclerView a sideways strip of category
        // tabs.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryList.setLayoutManager(linearLayoutManager);
        categoryList.setAdapter(categoryAdapter);

        HeaderViewPagerLayout headerLayout = (HeaderViewPagerLayout) findViewById(R.id.header_Layout);
        // The header layout asks this activity for its scrollable child, which getScrollableView
        // answers with goodsListView.
        headerLayout.setCurrentScrollableContainer(this);
        goodsAdapter = new CommissionGoodsAdapter(this, goods, R.layout.item_commission_goods, this);

        // With no goods the list shows emptyView, so the loading, failure and retry states set in
        // loadGoods are what the user sees.
        goodsListView.setEmptyView(emptyView);
        goodsListView.setAdapter(goodsAdapter);
        screenWidth = CommonParams.getScreenWidth(this);

        vipTopImageUrl = PreferenceUtils.getString(this, "viptopimage");
        vipRuleImageUrl = PreferenceUtils.getString(this, "vipruleimage");

        vipRuleImage.setOnClickListener(this);


        // Category taps, list refresh/load-more and item taps each go to a separate listener class
        // constructed with this activity.
        categoryAdapter.setOnItemClickListener(new CommissionCatalogueClickListener(this));
        goodsListView.setXListViewListener(new CommissionGoodsListListener(this));
        goodsListView.setOnItemClickListener(new CommissionGoodsItemClickListener(this));

        showLoading = true;
        // The banner is stretched to the full screen width with wrap-content height, so its height
        // follows the image.
        ViewGroup.LayoutParams params = headerImage.getLayoutParams();
        params.width = screenWidth;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        headerImage.setLayoutParams(params);
        headerImage.setImageResource(R.drawable.commission_banner);
        // The rule image is loaded only when the stored "vipruleimage" preference is non-empty;
        // otherwise its visibility is left as the layout sets it.
        if (!TextUtils.isEmpty(vipRuleImageUrl))
        {
            if (!TextUtils.isEmpty(vipRuleImageUrl))
            {
                // Same full-width sizing as the banner before the remote image is fetched and the
                // view made visible.
                ViewGroup.LayoutParams ruleImageParams = vipRuleImage.getLayoutParams();
                ruleImageParams.width = screenWidth;
                ruleImageParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                vipRuleImage.setLayoutParams(ruleImageParams);
                ImageHelper.getinstance(CommissionGoodsActivity.this).getImage(vipRuleImage, DataFormatUtils.getImage(vipRuleImageUrl, 3), MyApplication.getInstance().defaultImageOptions);
                vipRuleImage.setVisibility(View.VISIBLE);
            }
            else
            {
                vipRuleImage.setVisibility(View.GONE);
            }
        }
        // The first load runs with categoryId "0", pageIndex 1 and showLoading true.
        loadGoods(categoryId);

    }

    /**
     * 加载佣金频道的商品数据(默认加载的数据)
     *
     * @param categoryId
     */
    void loadGoods(String categoryId)
    {
        // With isRefreshing true the category strip is hidden while a fresh category list is
        // requested in parallel with the goods; otherwise the strip stays visible and only goods
        // are fetched.
        if (isRefreshing)
        {
            categoryList.setVisibility(View.GONE);
            HttpUtils.post(this, AppConstants.firstGoodCategoryUrl, new RequestParams(), new CommissionCategoryResponseHandler(this));
        }
        else {
            categoryList.setVisibility(View.VISIBLE);
        }
        // Each call resets the empty view to its loading state, clearing a failure state left by
        // an earlier offline attempt.
        emptyImage.setImageResource(R.drawable.withoutgoods);
        timeoutInfo.setText("正在加载...");
        retryView.setVisibility(View.GONE);
        // Offline: show the failure image and retry button, stop the list's pending refresh or
        // load-more, and roll back the page. For example, if load-more had already raised
        // pageIndex to 3, it returns to 2, so the next try asks for the same page.
        if (!CommonUtils.isNetworkConnected(this))
        {
            emptyImage.setImageResource(R.drawable.server_timeout);
            retryView.setVisibility(View.VISIBLE);
            timeoutInfo.setText("获取数据失败");
            goodsListView.stop();
            decrementPage();
            ToastUtils.showToast(this, "当前网络不可用，请检查网络");
            return;
        }
        // The blocking dialog appears only while showLoading is true; it is set true in initView
        // before the first load.
        if (showLoading)
        {
            CommonUtils.showDialogForLoading(this, "正在加载...", false);
        }
        // The current user must be non-null here, because its fields are read directly when
        // building the request.
        User user = UserManager.getInstance().getCurrentUser();

        String url = AppConstants.spreadActivityGoodsUrl;
        int salerId = MyApplication.getInstance().getSalemanId();
        JSONObject jsonObject = null;
        try
        {
            jsonObject = new JSONObject();
            jsonObject.put("sSID", user.getSsId());
            jsonObject.put("supermarketID", user.getSupmarketId());
            jsonObject.put("categoryID", categoryId);
            jsonObject.put("sale_man_id", salerId);
            jsonObject.put("page_index", pageIndex);
            jsonObject.put("page_size", pageSize);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The goods reply goes to CommissionGoodsResponseHandler, which is given this activity.
        HttpUtils.post(this, url, jsonObject, new CommissionGoodsResponseHandler(this));
    }


    /**
     * Called on a failed load to undo a page advance: 2 becomes 1, while 1 stays 1.
     */
    final void decrementPage()
    {
        if (pageIndex > 1)
        {
            pageIndex--;
        }
    }

    @Override
    protected void onDestroy()
    {
        // Passes this class's fully qualified name to removeActivityFromApplication before the
        // superclass teardown.
        removeActivityFromApplication("com.alveno.cs.activity.CommissionGoodsActivity");
        super.onDestroy();
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        // Both analytics hooks run on every click before the view ID is dispatched.
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        switch (v.getId())
        {
            case R.id.im_vip_rule://vip 规则
                if (!TextUtils.isEmpty(activityRuleUrl))
                {
                    ActivityNavigator.turnToNormalWebActivity(context,new WebBean("活动规则",activityRuleUrl));
                }
                break;

            // Retry reloads the current category with the current pageIndex and flags.
            case R.id.tv_retry:
                loadGoods(categoryId);
                break;
            // The title-bar search area opens CommissionSearchActivity without extras.
            case R.id.fl_right:
                ActivityNavigator.turnToActivity(context, CommissionSearchActivity.class,null); // 商品搜索
                break;
        }

    }

    /**
     * Used by HeaderViewPagerLayout, registered in initView, to find the goods list as the inner
     * scrolling view.
     */
    @Override
    public View getScrollableView()
    {
        return goodsListView;
    }

}
