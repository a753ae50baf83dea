/*
 * Shows a searchable list of suppliers that can be narrowed by keyword, second-level category, a
 * third-level category id, a brand id and one of four sort tabs. onCreate binds the views and then
 * initView works out the user's ids and the intent extras, and requests the category list first.
 * Responses go to GHSCategoryResponseHandler and GHSShopResponseHandler. The fields categoryId,
 * thirdCatId, brandId, keywords, sortType and currentPage together form the query that getGHSData
 * sends, and each user action resets some of them before calling it. The sort tabs exist twice,
 * once inside the list header and once as a floating bar that onScrollChanged moves so it stays
 * under the title. Visitors and logged-in users get different URLs and parameter names.
 */
package com.alveno.cs.homefragment.activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.customview.AutoEditText;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.homefragment.adapter.FilterConditionAdapter;
import com.alveno.cs.homefragment.adapter.SupplierAdapter;
import com.alveno.cs.homefragment.bean.GHSBean;
import com.alveno.cs.homefragment.bean.GHSFenLeiConditionBean;
import com.alveno.cs.homefragment.layout.HomeSectionFactory;
import com.alveno.cs.homefragment.util.DensityUtils;
import com.alveno.cs.homefragment.view.CustomGridView;
import com.alveno.cs.homefragment.view.LoadingDialog;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.EventTracker;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 供货商列表界面：按关键词搜索，或按二级分类、三级分类、品牌筛选供货商
 */
public class GHSListActivity extends BaseActivity implements View.OnClickListener,
        ViewTreeObserver.OnScrollChangedListener,AdapterView.OnItemClickListener,XListView.OnXListViewListener{

    /**
     * Floating tab bar outside the list; headerConditionLayout is its copy inside the list header.
     * Each child of both is a LinearLayout whose first child is a TextView, and
     * changeStopHeaderTextColor relies on that.
     */
    LinearLayout searchConditionLayout;
    LinearLayout headerConditionLayout;
    LinearLayout titleLayout;
    public String loadingText = "获取数据...";
    /**
     * Set in onWindowFocusChanged to screen height minus the ll_parent height, and subtracted from
     * on-screen y positions to get content-relative ones.
     */
    int statusOffset; // 顶部状态栏的高度
    String noDataText = "没有数据";

    XListView listView;
    View headerView;

    AutoEditText searchEditText;
    TextView moreFenLeiText;

    /**
     * The adapter is handed this same list instance in bindViews.
     */
    List<GHSBean> supplierList; //供货商列表
    SupplierAdapter supplierAdapter;

    /**
     * Stays null until an item in the category grid is clicked, and is sent as SecCatId on every
     * list request.
     */
    String categoryId; // 供货商列表二级分类的id
    public String extraContent="";
    /**
     * Replaced by the "tc" intent extra, which is null when absent, and set to null by a new
     * search or a category click.
     */
    private String thirdCatId="";//通过三级分类，获取分类id
    private String brandId="";//通过品牌，获取品牌id
    /**
     * 0 for the first and fourth tabs, 1 for the second and 2 for the third.
     */
    int sortType; // 筛选供货商时的筛选条件类型

    TextView emptyText;
    ImageView emptyImage;
    private LinearLayout emptyView;
    String  emptyHint="抱歉，没有找到合适的供货商\n搜索试试吧~";//没有结果时的提示

    String keywords; //供货商搜索关键字
    /**
     * One-based. Reset to 1 for every new query and incremented only by onLoadMore.
     */
    int currentPage = 1; // 供货商数据的加载页数

    LoadingDialog loadingDialog;

    int titleHeight; // 标题栏高度
    int screenWidth; // 屏幕的宽度
    int conditionHeight; // 正常状态的分类栏高度
    Dialog categoryDialog;
    CustomGridView conditionGrid;
    List<GHSFenLeiConditionBean> conditionList;//二级分类列表
    FilterConditionAdapter conditionAdapter,gridConditionAdapter;
    /**
     * shopId stays -1 unless a salesman default applies in initView, and is sent on every list
     * request. supermarketId stays 0 for visitors.
     */
    int ssId,shopId=-1,supermarketId;
    String loadFailText = "获取数据失败";


    @Override
    protected void onResume() {
        super.onResume();
	 	EventTracker.getInstance().onEvent("GhsList");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The loading dialog must exist before initView, because initView starts a request that
        // shows it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ghs_list);
        loadingDialog = new LoadingDialog(this);
        bindViews();
        initView();
    }

    @Override
    protected final void bindViews() {
        listView = (XListView) findViewById(R.id.xlistView);
        searchConditionLayout = (LinearLayout)findViewById(R.id.search_condition); //搜索结果的头部
        titleLayout = (LinearLayout)findViewById(R.id.ll_title); // 搜索结果页面的头部
        // The empty-result view is built here but only attached as a list header by showEmputy.
        emptyView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.listview_emputy, null);
        emptyText=(TextView)emptyView.findViewById(R.id.emputy_tv);
        emptyImage=(ImageView)emptyView.findViewById(R.id.emputy_img);
        emptyText.setText(emptyHint);
        emptyImage.setImageResource(R.drawable.search_supplier_icon);
        headerView = LayoutInflater.from(this).inflate(R.layout.header_ghs_list, null);
        moreFenLeiText = (TextView)headerView.findViewById(R.id.tv_moreFenLei);
        moreFenLeiText.setOnClickListener(this);
        // The more-categories link starts hidden.
        moreFenLeiText.setVisibility(View.GONE);
        headerConditionLayout = (LinearLayout)headerView.findViewById(R.id.ll_header_condition); // 供货商列表的头部
        // Scrolling the list moves this header view, which fires onScrollChanged to reposition the
        // floating bar.
        headerConditionLayout.getViewTreeObserver().addOnScrollChangedListener(this);
        conditionGrid = (CustomGridView)headerView.findViewById(R.id.cgv_condition);
        // conditionAdapter feeds the inline grid and gridConditionAdapter feeds the category
        // dialog; onItemClick updates the chosen position in both.
        conditionAdapter = new FilterConditionAdapter(this, R.layout.item_textview);
        conditionList = new ArrayList<GHSFenLeiConditionBean>();
        conditionGrid.setAdapter(conditionAdapter);
        conditionGrid.setOnItemClickListener(this);
        gridConditionAdapter = new FilterConditionAdapter(this, R.layout.item_textview);
        supplierAdapter = new SupplierAdapter(this, R.layout.item_search2_supplier);
        supplierList = new ArrayList<GHSBean>();
        supplierAdapter.setmDatas(supplierList);
        listView.addHeaderView(headerView);
        listView.setAdapter(supplierAdapter);
        // Clicks on each child of the floating bar and of the header bar reach onClick as ll_tab1
        // to ll_tab4.
        initOnClickListener(searchConditionLayout); //头部带有文字的tab
        initOnClickListener(headerConditionLayout);
        listView.setPullLoadEnable(false);//设置屏幕滚动到最下面没有下一句
        listView.setXListViewListener(this);
        searchEditText = (AutoEditText)findViewById(R.id.et_search_supplier_result);
        // The list and the category grid share this listener, and onItemClick tells them apart by
        // the parent view id.
        listView.setOnItemClickListener(this);
    }

    @Override
	protected void initView() {
        // Visitors take ssId from the application; logged-in users take ssId and supermarketId
        // from the current user.
        if(MyApplication.getInstance().isVisitor()){
            ssId=MyApplication.getInstance().getSSId();
        }else{
            ssId = UserManager.getInstance().getCurrentUser().getSsId();
            supermarketId = UserManager.getInstance().getCurrentUser().getSupmarketId();
        }
        keywords = getIntent().getStringExtra("content");
        thirdCatId =getIntent().getStringExtra("tc");//通过参数传递过来的三级分类ID
        brandId=getIntent().getStringExtra("b");//通过参数传递过来的品牌ID
        // Marks the first tab as selected in both bars at start.
        changeStopHeaderTextColor(0); //第一个tab
        if  (!TextUtils.isEmpty(keywords)){
            searchEditText.setText(keywords);
        }
        // On API level 10 or lower the floating bar is hidden, so only the in-list tabs are shown.
        if(Build.VERSION.SDK_INT <= 10){
            searchConditionLayout.setVisibility(View.GONE);
        }

        /**业务员，传递过来的没有keywords，shopId为登录人员默认的shopId**/
        if(TextUtils.isEmpty(keywords)&&MyApplication.getInstance().isGhsSalesman()){
            keywords=MyApplication.getInstance().getSaleShopName();
            shopId=MyApplication.getInstance().getSaleShopId();
            if (!TextUtils.isEmpty(keywords)){
                searchEditText.setText(keywords);
            }
        }
        // The first request fetches the categories, not the supplier list.
        getDataGHSAndFenLeiList(ssId, supermarketId);
    }

    /**
     *获取供货商入口，以及供货商分类列表
     */
    public void getDataGHSAndFenLeiList(int ssid,int supermarketId) { // 获取供货商分类
        // Without a network the toast is shown but the request below is still sent.
        if(!ResponseParser.checkNetwork(this)){
            ToastUtils.showToast(this, "当前网络不可用，请检查网络设置");
        }
        loadingDialog.show(loadingText);
        RequestParams params = new RequestParams();
        params.put("Ssid", ssid);
        String url;
        // Only logged-in users send SupermarketId, and each kind of user posts to its own URL.
        if (!MyApplication.getInstance().isVisitor()) {
            params.put("SupermarketId", supermarketId);
            url = AppConstants.serachShopsPageUrl;
        } else {
            url = AppConstants.touristSerachShopsPageUrl;
        }
        HttpUtils.post(this, url, params, new GHSCategoryResponseHandler(this));
    }

    @Override
    public void rightClick(View v) { // 供货商搜索
        EventTracker.getInstance().onEvent("GhsList_search");
        keywords = searchEditText.getText().toString().trim();
        if(TextUtils.isEmpty(keywords)){
            ToastUtils.showToast(this, "请输入关键字");
        }else{
            currentPage=1;
            sortType = 0;
            changeStopHeaderTextColor(0);
            thirdCatId=null;
            brandId=null;
            getGHSData(true); // 供货商搜索
            String showSearchText = keywords;
            if (!TextUtils.isEmpty(showSearchText)) {
                //去掉逗号
                showSearchText = showSearchText.replaceAll(",", "");
                if (!TextUtils.isEmpty(showSearchText)) {
                    // The stored history is turned back into a list, any existing copy of the term
                    // is removed, and the term is inserted at index 0 so the newest search comes
                    // first.
                    List list = CommonUtils.StringToList(PreferenceUtils.getString(this, "result_supplier_history")); //搜索获取结果，是需要保存历史记录的
                    if (list != null) { //有搜索历史记录
                        list = CommonUtils.findStringAndDelete(list, showSearchText);
                    } else {//没有搜索历史记录
                        list = new ArrayList();
                    }
                    list.add(0, showSearchText);
                    String dataInput = CommonUtils.listToString(list); //搜索结果 保存搜索记录
                    PreferenceUtils.putString(context, "result_supplier_history", dataInput);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The fourth tab sends sortType 0 like the first but marks tab index 3 as selected.
        switch (v.getId()) {
        case R.id.ll_tab1: // 综合
            EventTracker.getInstance().onEvent("ghs_shaixuan_zh");
            sortType = 0;
            onClickTab(0);
            break;
        case R.id.ll_tab2: // 销量
            EventTracker.getInstance().onEvent("ghs_shaixuan_xl");
            sortType=1;
            onClickTab(1);
            break;
        case R.id.ll_tab3: // 日期
            EventTracker.getInstance().onEvent("ghs_shaixuan_rq");
            sortType = 2;
            onClickTab(2);
            break;
        case R.id.ll_tab4: // 筛选
            EventTracker.getInstance().onEvent("ghs_shaixuan_sx");
            sortType=0;
            onClickTab(3);
            break;
        case R.id.tv_moreFenLei:
            if (conditionList == null) {
                ToastUtils.showToast(this, "没有更多分类了");
                break;
            }
            // 显示或创建分类筛选对话框
            if (categoryDialog!=null && !categoryDialog.isShowing()) {
                categoryDialog.show();
            } else {
                categoryDialog = DialogUtils.createGridViewDialog(GHSListActivity.this, "所有二级分类", conditionList,
                        null, gridConditionAdapter, new GHSCategoryDialogListener(this));
            }
            break;
        default:
            break;
        }

    }


    /**
     * Keeps the keyword, category and brand filters, resets only the page, and shows the loading
     * dialog.
     */
    public void onClickTab(int index) {
        changeStopHeaderTextColor(index);//切换tab改变选中状态
        currentPage = 1;
        getGHSData(true); // 供货商筛选
    }
    /*
         * 为有的tab添加点击监听器
         */
    public void initOnClickListener(LinearLayout layout) {
        int childCount = layout.getChildCount();

        // Every direct child gets this activity as its click listener.
        for (int i = 0; i < childCount; i++) {
            View childView = layout.getChildAt(i);
            childView.setOnClickListener(this);
        }

    }

        /*
             * 实现滚动的监听事件
             */

    @Override
    public void onScrollChanged() {
        // location[1] is the header's y on screen; subtracting statusOffset gives its y within the
        // content area.
        int[] location = new int[2];
        headerConditionLayout.getLocationOnScreen(location);
        stopHeader(location[1] - statusOffset);
    }

    // 对搜索分类栏目的滚动处理
    public void stopHeader(int top) {
        int offset = Math.max(0, top - titleHeight);
        searchConditionLayout.layout(0, offset, screenWidth, offset + conditionHeight);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Sizes are read here because views have been measured by the time the window gains focus.
        // Until then the fields are 0, so stopHeader would use zero sizes.
        if (hasFocus) {
            int parent = (findViewById(R.id.ll_parent)).getHeight();
            int statusHeight = DensityUtils.getHeight(this);
            screenWidth = DensityUtils.getWidth(this);
            statusOffset = statusHeight - parent;
            titleHeight = titleLayout.getHeight();
            conditionHeight = headerConditionLayout.getHeight();
            if (conditionHeight == 0) { //分类栏高度还未测量出来时使用默认高度
                conditionHeight = DensityUtils.dip2px(this, 48.0F);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With list headers, parent.getAdapter() is the wrapping adapter and position counts the
        // header rows.
        int viewId=parent.getId();
        if(viewId==R.id.cgv_condition){ // 供货商分类筛选
            EventTracker.getInstance().onEvent("ghs_category_click");
            GHSFenLeiConditionBean conditonBean = (GHSFenLeiConditionBean)parent.getAdapter().getItem(position);
            categoryId = String.valueOf(conditonBean.CategoryID);
            // Picking a category clears the third-level and brand filters, resets page and sort,
            // and re-reads the keyword from the edit text.
            thirdCatId=null;//查询二级分类，则三级分类置为null
            brandId=null;//查询二级分类，则品牌置为null
            currentPage = 1;
            sortType = 0;
            keywords = searchEditText.getText().toString().trim();
            changeStopHeaderTextColor(0);
            getGHSData(true); // 供货商筛选
            // The same position is marked in both the inline grid and the dialog grid so their
            // selections match.
            conditionAdapter.setChoosePos(position);
            conditionAdapter.notifyDataSetChanged();
            gridConditionAdapter.setChoosePos(position);
            gridConditionAdapter.notifyDataSetChanged();
        }else if(viewId==R.id.xlistView){ // 选择供货商列表
            if(MyApplication.getInstance().isVisitor()){
                // Visitors are intercepted and no supplier page opens.
                HomeSectionFactory.getInstance(this).intercept(this);
            }else{
                Bundle bundle=new Bundle();GHSBean shopBean=(GHSBean)parent.getAdapter().getItem(position);
                // A header row gives a null item, so taps on headers open nothing.
                if(shopBean!=null){
                    bundle.putString("content", shopBean.ShopName);//供货商名字
                    bundle.putString("ShopsID", String.valueOf(shopBean.ShopsID));//供货商shopID
                    bundle.putString("type", AppConstants.disabledFlag);
                    bundle.putString("DispatCondition", shopBean.DispatCondition);
                    bundle.putString("Proxy", shopBean.Proxy);//供货商代理
                    bundle.putString("SalesPromotion", shopBean.SalesPromotion);
                    startActivity(SupplierHomeActivity.class,bundle);//供货商主页
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        }
    }
    /**
     * Both branches send the same filters under different parameter names. Logged-in users send
     * CurrentPage plus supermarketId, while visitors send Index with a fixed Size of 15. The flag
     * decides whether the loading dialog is shown and is also passed to the response handler.
     */
    public void getGHSData(boolean showLoaFlag) { // 获取供货商列表
        if(!ResponseParser.checkNetwork(this)){
            ToastUtils.showToast(this, "当前网络不可用，请检查网络设置");
        }
        if(showLoaFlag)
            loadingDialog.show(loadingText);
        RequestParams params = new RequestParams();
        String url;
        if (!MyApplication.getInstance().isVisitor()) {
            params.put("SecCatId", categoryId);
            params.put("CurrentPage", currentPage);
            params.put("SortType", sortType);
            params.put("Keywords", keywords);
            params.put("shopId", shopId);
            params.put("ssId", ssId);
            params.put("ThirdCatId", thirdCatId);
            params.put("BrandId", brandId);
            params.put("supermarketId", supermarketId);
            url = AppConstants.queryShopByKeyWordsUrl;
        } else {
            params.put("KeyWord", keywords);
            params.put("shopId", shopId);
            params.put("Ssid", ssId);
            params.put("Index", currentPage);
            params.put("SecCatId", categoryId);
            params.put("Size", 15);
            params.put("ThirdCatId", thirdCatId);
            params.put("BrandId", brandId);
            params.put("SortType", sortType);
            url = AppConstants.touristQueryShopByKeyWordsUrl;
        }

        HttpUtils.post(this, url, params, new GHSShopResponseHandler(this,showLoaFlag));
    }
    /**
     * The empty view is used as a list header, so it is removed before being added to keep at most
     * one copy. A blank hint keeps the previous text.
     */
    public void  showEmputy(String hint){//没有数据，给提示信息
        if (supplierAdapter.getmDatas()==null || supplierAdapter.getmDatas().size()==0) {
            listView.removeHeaderView(emptyView);
            listView.addHeaderView(emptyView);
            if(!TextUtils.isEmpty(hint)){
                emptyText.setText(hint);
            }
        }else {
            listView.removeHeaderView(emptyView);
        }
    }
    /**
     * Both loops use the floating bar's child count, so the header bar must have at least as many
     * tabs. A position outside the range leaves every tab unselected.
     */
    public void changeStopHeaderTextColor(int position) {//改变tab
        int tabNum = searchConditionLayout.getChildCount();
        for (int i = 0; i < tabNum; i++) { // 改变未选中的背景和前景色
            LinearLayout childLayout = (LinearLayout)searchConditionLayout.getChildAt(i);
            TextView textView = (TextView)childLayout.getChildAt(0);
            if (i == position) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
        }
        for (int i = 0; i < tabNum; i++) { // 表头颜色的改变
            LinearLayout childLayout = (LinearLayout)headerConditionLayout.getChildAt(i);
            TextView textView = (TextView)childLayout.getChildAt(0);
            if (i == position) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
        }
    }

    @Override
    public void onRefresh() { // 供货商下拉刷新
        currentPage = 1;
        getGHSData(false); // 供货商下拉刷新
    }

    @Override
    public void onLoadMore() { // 供货商上拉加载更多
        // The page number is advanced before the request is sent; no loading dialog is shown.
        currentPage = currentPage + 1;
        getGHSData(false); // 供货商上拉加载更多
    }

    public void showErrorDialog() {
        // The two buttons, "结束" and "刷新", are handled by GHSDialogClickListener.
        DialogUtils.getNormalDialog(GHSListActivity.this, "加载失败", "加载失败了~",
                "结束", "刷新", new GHSDialogClickListener(this));
    }


}
