/*
 * Shows the VIP channel: a header image and an optional rule image sized to the screen width, a
 * horizontal category strip, and a paged goods list that scrolls together with the header layout.
 * initData binds the views and gives the empty view a loading message. initView wires the adapters
 * and listeners, reads the image URLs from preferences and makes the first loadGoods call.
 * loadGoods posts the page request to VipListResponseHandler along with firstLoad. Category taps
 * go to VipCategoryClickListener and list pulls to VipListViewListener, and both receive this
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
import com.alveno.cs.adapter.CategoryAdapter;
import com.alveno.cs.adapter.VipGoodsPacketAdapter;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.customview.HeaderViewPagerLayout;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.entity.User;
import com.alveno.cs.entity.VipGoodPacket;
import com.alveno.cs.entity.VipGoods;
import com.alveno.cs.entity.VipGoodsCate;
import com.alveno.cs.h5.bean.WebBean;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.CommonParams;
import com.alveno.cs.util.DataFormatUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ImageHelper;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class VipActivity extends BaseActivity implements View.OnClickListener, HeaderViewPagerLayout.ScrollableContainer {
    TextView timeoutText;
    TextView retryText;
    ImageView emptyImage;
    private LinearLayout emptyView;
    RecyclerView categoryList;
    XListView goodsList;

    int screenWidth;

    CategoryAdapter categoryAdapter;
    VipGoodsPacketAdapter goodsAdapter;

    /**
     * categoryAdapter is built on this same instance, so the strip shows whatever is put into this
     * list.
     */
    ArrayList<VipGoodsCate> categories = new ArrayList<VipGoodsCate>(0);

    /**
     * Paging state sent with every request: pageIndex starts at 1 and decrementPage never takes it
     * below 1, while pageSize stays 10 in this class.
     */
    int pageIndex = 1;
    int pageSize = 10;
    boolean hasLoaded = false;
    /**
     * categoryId and isAll both start at 0, and these values go out with the first request and
     * with every retry.
     */
    int categoryId = 0;
    int selectedCategory;
    int isAll = 0;
    /**
     * The map and packet list are the same instances handed to VipGoodsPacketAdapter, and
     * LinkedHashMap keeps the map's insertion order.
     */
    LinkedHashMap<Integer, List<VipGoods>> goodsByCategory = new LinkedHashMap<Integer, List<VipGoods>>();
    ArrayList<VipGoodPacket> packets = new ArrayList<VipGoodPacket>();

    /**
     * refreshing becomes firstLoad when retry is tapped; categoryHidden starts true, so loadGoods
     * hides the category strip until the flag is cleared.
     */
    boolean refreshing = true;
    boolean categoryHidden = true;
    private ImageView headerImage;
    private ImageView ruleImage;
    String topImageUrl = "";
    String ruleImageUrl = "";
    String ruleUrl ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        initData();
        initView();
    }

    @Override
    protected final void initData() {
        setTitle("VIP频道");
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        emptyImage = (ImageView) findViewById(R.id.empty_timeout_img);
        retryText = (TextView) findViewById(R.id.tv_retry);
        timeoutText = (TextView) findViewById(R.id.timeout_info);
        retryText.setOnClickListener(this);
        // Until data arrives, the list's empty view works as a loading indicator: the no-goods
        // image, the loading text and no retry link.
        emptyImage.setImageResource(R.drawable.withoutgoods);
        timeoutText.setText("正在加载...");
        retryText.setVisibility(View.GONE);
        categoryList = (RecyclerView) findViewById(R.id.hlv_category);
        goodsList = (XListView) findViewById(R.id.tlv_goods);
        headerImage = (ImageView) findViewById(R.id.iv_header);
        ruleImage = (ImageView) findViewById(R.id.im_vip_rule);
    }

    @Override
    protected void initView() {
        categoryAdapter = new CategoryAdapter(this, categories, R.layout.item_vip_category);
        categoryList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        categoryList.setAdapter(categoryAdapter);
        HeaderViewPagerLayout headerLayout = (HeaderViewPagerLayout) findViewById(R.id.header_Layout);
        headerLayout.setCurrentScrollableContainer(this);
        goodsAdapter = new VipGoodsPacketAdapter(this, packets, R.layout.item_vip_goods, goodsByCategory);
        // The list shows emptyView whenever the adapter has no rows, which covers both loading and
        // failure.
        goodsList.setEmptyView(emptyView);
        goodsList.setAdapter(goodsAdapter);
        // The screen width is read before the image loaders below, which size both images to it.
        screenWidth = CommonParams.getScreenWidth(this);
        topImageUrl = PreferenceUtils.getString(this, "viptopimage");
        ruleImageUrl = PreferenceUtils.getString(this, "vipruleimage");
        ruleImage.setOnClickListener(this);
        new VipItemClickListener(this);
        categoryAdapter.setOnItemClickListener(new VipCategoryClickListener(this));
        goodsList.setXListViewListener(new VipListViewListener(this));
        refreshing = true;
        loadHeaderImage();
        // When the URL is empty, loadRuleImage is not called here, so the rule image keeps the
        // visibility the layout gave it instead of becoming GONE.
        if(!TextUtils.isEmpty(ruleImageUrl))
        {
            loadRuleImage();
        }
        loadGoods(true, categoryId, isAll);
    }

    final void loadHeaderImage()
    {
        // Width is set to the screen width and height to wrap content. With no stored URL the
        // bundled vip_head drawable is shown instead.
        ViewGroup.LayoutParams params = headerImage.getLayoutParams();
        params.width = screenWidth;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        headerImage.setLayoutParams(params);
        if(!TextUtils.isEmpty(topImageUrl))
        {
            ImageHelper.getinstance(this).getImage(headerImage, DataFormatUtils.getImage(topImageUrl, 3), MyApplication.getInstance().defaultImageOptions);
        }
        else
        {
            headerImage.setImageResource(R.drawable.vip_head);
        }
    }

    final void loadRuleImage()
    {
        if(!TextUtils.isEmpty(ruleImageUrl))
        {
            ViewGroup.LayoutParams params = ruleImage.getLayoutParams();
            params.width = screenWidth;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ruleImage.setLayoutParams(params);
            ImageHelper.getinstance(this).getImage(ruleImage, DataFormatUtils.getImage(ruleImageUrl, 3), MyApplication.getInstance().defaultImageOptions);
            ruleImage.setVisibility(View.VISIBLE);
        }
        else
        {
            ruleImage.setVisibility(View.GONE);
        }
    }

    final void loadGoods(boolean firstLoad, int categoryId, int isAll)
    {
        // Each call first resets the empty view to its loading look, then either switches it to
        // the failure look or sends the request.
        if(categoryHidden){
            categoryList.setVisibility(View.GONE);
        }else
        {
            categoryList.setVisibility(View.VISIBLE);
        }
        emptyImage.setImageResource(R.drawable.withoutgoods);
        timeoutText.setText("正在加载...");
        retryText.setVisibility(View.GONE);
        // Offline, the list's indicator is stopped, the page index is rolled back and the retry
        // link appears; no request is sent.
        if(!CommonUtils.isNetworkConnected(this)){
            emptyImage.setImageResource(R.drawable.server_timeout);
            retryText.setVisibility(View.VISIBLE);
            timeoutText.setText("获取数据失败");
            goodsList.stop();
            decrementPage();
            ToastUtils.showToast(this, "当前网络不可用，请检查网络");
        }
        else
        {
            // Only a first load opens the loading dialog.
            if(firstLoad)
            {
                CommonUtils.showDialogForLoading(this, "正在搜索...", false);
            }
            RequestParams params = new RequestParams();
            User currentUser = UserManager.getInstance().getCurrentUser();
            String url = AppConstants.vipChannelUrl;
             //SsId，SupermarketId，CategoryID，IsAll，PageIndex，PageSize
            params.put("SsId", currentUser.getSsId());
            params.put("SupermarketId", currentUser.getSupmarketId());
            params.put("CategoryID", categoryId);
            params.put("IsAll", isAll);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            new StringBuilder("params = ").append(params.toString());
            HttpUtils.post(this, url, params, new VipListResponseHandler(this, firstLoad));
        }
    }

    /**
     * Undoes one page step, never going below 1: pageIndex 3 becomes 2, and 1 stays 1.
     */
    final void decrementPage()
    {
        if(pageIndex > 1)
        {
            --pageIndex;
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters by fully qualified class name before the base teardown.
        removeActivityFromApplication("com.alveno.cs.activity.VipActivity");
        super.onDestroy();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()){
            case R.id.tv_retry:
                // Retry repeats the request with the current categoryId and isAll, and opens the
                // loading dialog only while refreshing is true.
                loadGoods(refreshing, categoryId, isAll);
                break;
            case R.id.im_vip_rule:
                // The rule page opens in a web screen only when ruleUrl is non-empty; otherwise
                // the tap does nothing.
                if(!TextUtils.isEmpty(ruleUrl))
                {
                    ActivityNavigator.turnToNormalWebActivity(context, new WebBean("活动规则",ruleUrl));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View getScrollableView() {
        return goodsList;
    }
}
