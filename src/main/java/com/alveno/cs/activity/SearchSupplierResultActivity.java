/*
 * Shows paged supplier results for a keyword and an optional third-level category id received as
 * the "content" and "tc" extras. initView fills the edit box and calls loadSuppliers, which posts
 * a visitor or member request for the current page to SearchSupplierResponseHandler; onLoadMore
 * advances page and fetches without a dialog. A new search from the button resets page to 1,
 * clears the result list, records the term in the supplier search history and reloads.
 * requestItemLocation and showGuideDialog support a guide dialog shown once at given screen
 * coordinates.
 */
package com.alveno.cs.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.adapter.SupplierAdapter;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.customview.AutoEditText;
import com.alveno.cs.customview.GuideDialog;
import com.alveno.cs.customview.MaxLengthTextWatcher;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.entity.ShopStatistics;
import com.alveno.cs.entity.User;
import com.alveno.cs.homefragment.bean.ServiceStationBean;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.homefragment.view.TopServiceStationLayout;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.util.ViewLocationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商结果
 */
public class SearchSupplierResultActivity extends BaseActivity implements View.OnClickListener, XListView.OnXListViewListener {

    /**
     * 相关供应商
     */
    List<ShopStatistics> suppliers;
    /** 当前登录用户 **/
    User currentUser;
    /** 关键字 **/
    String keyword = "";

    private LinearLayout headView;
    /**
     * page is 1-based and is sent as Index or CurrentPage in loadSuppliers.
     */
    int page = 1, pageSize = AppConstants.retryCount;
    /**
     * Created lazily by requestItemLocation and kept for later calls.
     */
    ViewLocationHelper.ViewLocationListener dataObserver;

    /** 当前选中第几个 **/
    int selectedIndex = -1;
    /**
     * 三级类目id
     */
    private String thirdCatId = "";

    /**
     * 是否第一次进入
     */
    private boolean loaded = false;

    /**
     * 初始化界面控件
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_supplier_result);

        bindViews();
        initView();
        MobclickAgent.onEvent(this, "SearchSupplierUI");

    }

    /** 商品搜索 */
    AutoEditText searchEdit;
    private TextView searchButton;
    XListView listView;
    RelativeLayout emptyLayout;
    TextView emptyTitle, emptyGoAroundView;
    ImageView emptyImage;
    SupplierAdapter supplierAdapter;

    @Override
    protected final void bindViews() {

        searchEdit = (AutoEditText) findViewById(R.id.et_search_supplier_result);
        searchButton = (TextView) findViewById(R.id.tv_search_supplier_result);
        listView = (XListView) findViewById(R.id.xlite_supplier_view);
        emptyLayout = (RelativeLayout) findViewById(R.id.i_search_noSupplier);
        emptyTitle = (TextView) findViewById(R.id.tv_without_title);
        emptyImage = (ImageView) findViewById(R.id.iv_without_bg);
        emptyGoAroundView = (TextView) findViewById(R.id.iv_without_goaround);
        stationLayout = (TopServiceStationLayout) findViewById(R.id.top_station);
        // Inflated with no parent and attachToRoot false, so the root's layout attributes from the
        // XML are not applied at this point.
        headView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.gold_supplier_head, null, false);
    }

    /**
     * 服务站Layout
     */
    private TopServiceStationLayout stationLayout;
    @Override
    protected void initView() {
        stationLayout.setOnClickListener(this);
        // Same station bar rule as the search helper: opened only for visitors with a location
        // bean and a non-empty station name.
        if (MyApplication.getInstance().isVisitor()) {
            if ((MyApplication.getInstance().getLocationBean() != null)
                && !TextUtils.isEmpty(MyApplication.getInstance().getSsName())) {
                //有服务站
                Logger.log("供货商结果服务站" + MyApplication.getInstance().getSsName());
                stationLayout.setStationName(MyApplication.getInstance().getSsName());
                stationLayout.openView();
            } else {
                //无服务站
                stationLayout.closeView();
            }
        } else {
            stationLayout.closeView();
        }
        // Either extra may be absent, leaving keyword or thirdCatId null; the edit box is filled
        // only for a non-empty keyword.
        keyword = getIntent().getStringExtra("content");
        thirdCatId = getIntent().getStringExtra("tc");
        currentUser = UserManager.getInstance().getCurrentUser();
        searchButton.setOnClickListener(this);

        searchEdit.addTextChangedListener(new MaxLengthTextWatcher(this, 20, searchEdit));
        suppliers = new ArrayList<ShopStatistics>();
        // The adapter is built over the suppliers list object, which onClick later clears for a
        // new search.
        supplierAdapter = new SupplierAdapter(context, suppliers, false);
        if (!TextUtils.isEmpty(keyword)) {// 关键字搜索
            searchEdit.setText(keyword);
        }

        listView.setAdapter(supplierAdapter);
        searchEdit.setOnEditorActionListener(new SearchSupplierEditorAction(this));
        // Pull-to-refresh and pull-to-load both start disabled; onRefresh has no body.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new SearchSupplierItemClick(this));
        // The first page is requested with the loading dialog right after setup.
        loadSuppliers(true);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.top_station:
                MyApplication.getInstance().setIsFromHome(false);
                ActivityNavigator.turnToActivity(this, NearbyStationActivity.class,
                    new ServiceStationBean(MyApplication.getInstance().getSSId(),
                        MyApplication.getInstance().getLocationBean().ParamStr));
                break;
            case R.id.tv_search_supplier_result:
                // A non-empty term has CR, tab and newline stripped (percent signs are kept),
                // restarts at page 1 and empties the current results before saving history and
                // reloading. thirdCatId from the intent is not reset, so a category filter still
                // applies to the new keyword.
                String content = searchEdit.getText().toString().trim();
                if (!content.equals("")) {
                    MobclickAgent.onEvent(SearchSupplierResultActivity.this, "SearchSupplier");
                    keyword = content.replaceAll("\r|\t|\n", "");
                    page = 1;
                    suppliers.clear();
                    listView.setVisibility(View.VISIBLE);
                    saveHistory(keyword);
                    loadSuppliers(true);
                } else {
                    displayToast("请输入要搜索的内容");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a request for 15 items; visitors and members use different endpoints and parameter
     * names (Index/Size/Keyword versus CurrentPage/PageSize/Keywords), and members add their
     * supermarket id. The dialog appears only on request, so load-more fetches stay silent.
     */
    final void loadSuppliers(boolean showDialog) {

        if (showDialog) {
            CommonUtils.showDialogForLoading(this, "正在搜索...", false);
        }
        RequestParams params = new RequestParams();
        String url = null;
        if (MyApplication.getInstance().isVisitor()) {
            url = AppConstants.touristShopKeywordUrl;
            params.put("Index", page);
            params.put("Size", 15);
            params.put("ssId", MyApplication.getInstance().getSSId());
            params.put("Keyword", keyword);
        } else {
            url = AppConstants.shopKeywordSearchUrl;
            params.put("supermarketId", currentUser.getSupmarketId());
            params.put("CurrentPage", page);
            params.put("PageSize", 15);
            params.put("ssId", currentUser.getSsId());
            params.put("Keywords", keyword);
        }

        // ThirdCatId is sent in both modes and may be null or empty when no category was passed.
        params.put("ThirdCatId", thirdCatId);
        HttpUtils.post(this, url, params, new SearchSupplierResponseHandler(this));
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request, e.g. from 1 to 2 on the first load-more.
        page++;
        loadSuppliers(false);
    }

    /**
     * 引导弹窗只显示一次
     */
    void showGuideDialog(int x, int y) {
        // The preference defaults to true and is cleared before showing, so the guide appears at
        // most once for as long as that preference is kept, even if showing fails.
        if (PreferenceUtils.getBoolean(this, "pref_name_show_guide_dialog",
                "show_guide_dialog_search_supplier_result", true)) {
            PreferenceUtils.putBoolean(this, "pref_name_show_guide_dialog",
                    "show_guide_dialog_search_supplier_result", false);
            new GuideDialog(this, R.style.Dialog).show(x, y);
        }
    }

    /**
     * 创建位置监听并在列表上投递定位任务
     */
    void requestItemLocation() {
        // The listener is created once; each call posts a new SupplierLocateRunnable, which runs
        // later from the list's message queue rather than immediately.
        if (dataObserver == null) {
            dataObserver = new SupplierLocationListener(this);
        }
        listView.post(new SupplierLocateRunnable(this));
    }

    /**
     * 搜索记录保存（商家搜索）
     *
     * @param keyWord
     */
    void saveHistory(String keyWord) {

        // Shares the "result_supplier_history" key with the supplier tab of the search helper; the
        // older copy of the term is removed and the term put first. It does not set the
        // "showldReLoadHistory" flag that the helper checks in onResume.
        if (!TextUtils.isEmpty(keyWord)) {
            List<String> histroyList = null;
            String history = getHistory();
            histroyList = CommonUtils.StringToList(history);
            if (histroyList != null) {
                histroyList = CommonUtils.findStringAndDelete(histroyList, keyWord);// 去重
            } else {
                histroyList = new ArrayList<String>();
            }
            histroyList.add(0, keyWord);
            String histroyStr = CommonUtils.listToString(histroyList);
            PreferenceUtils.putString(context, "result_supplier_history", histroyStr);// 2.保存

        }

    }

    /**
     * 获取历史记录(商家搜索)
     *
     * @return
     */
    public String getHistory() {
        return PreferenceUtils.getString(context, "result_supplier_history");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onDestroy() {
        // The class name is a string literal and does not follow a rename.
        removeActivityFromApplication("com.alveno.cs.activity.SearchSupplierResultActivity");
        super.onDestroy();
    }

    @Override
    public void back(View v) {
        finish();
    }

    public void intercept() {
        // Same two-button dialog as the search helper, handled by LoginDialogListener bound to
        // this activity.
        DialogUtils.getNormalDialog(
            SearchSupplierResultActivity.this,
            "会员专享",
            "您还不是星禾会员",
            "继续浏览",
            "去登录",
            new LoginDialogListener(this));

    }
}
