/*
 * Shows goods search results in a paged, pull-to-refresh list and lets the user search again,
 * change the sort order or open a filter popup. initView turns the intent extras into one URL
 * scope fragment (shop, category, brand or car code) or a keyword. loadMore then builds the
 * request from urlParams, pageNo and filterParams and hands the reply to SearchResultHandler. A
 * new search and a sort tap reset pageNo to 1 and clear the brand and category lists before
 * reloading, while load-more raises pageNo. The popup's brand and category grids share brandList
 * and categoryList, and their selection indices, with the two inner adapters.
 */
package com.alveno.cs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.nineoldandroids.animation.ValueAnimator;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.adapter.SearchGoodsAdapter;
import com.alveno.cs.customview.AutoEditText;
import com.alveno.cs.customview.WithScrollGridView;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.entity.GoodsItem;
import com.alveno.cs.homefragment.bean.ServiceStationBean;
import com.alveno.cs.homefragment.layout.HomeSectionFactory;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.homefragment.view.TopServiceStationLayout;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.EventTracker;
import com.alveno.cs.util.HttpUtils;
import com.loopj.android.http.RequestParams;
import com.alveno.cs.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener, XListView.OnXListViewListener {

    /**
     * Comes from the intent extra "content". The search button replaces it with the trimmed,
     * cleaned text. For searchType "0" it is shown as the supplier name.
     */
    String keyword = "";

    /**
     * Comes from the intent extra "type" and must be present, because initView calls equals on it.
     * "0" selects the shop layout; otherwise it is compared with AppConstants.enabledFlag to
     * decide whether the keyword is put into the search box.
     */
    String searchType;

    private RelativeLayout carSearchLayout;
    AutoEditText searchEdit;
    private TextView searchButton;

    private View decorView;
    /**
     * Created again on each tap of sort option 4. While it is showing, onClick only dismisses it
     * and the back key closes it.
     */
    PopupWindow siftPopup;
    private RelativeLayout carNumberLayout;
    private TextView carNumberText;

    /**
     * This group lives inside headerView, which scrolls with the list. The fields from sortLayout1
     * onward are a second copy in the fixed activity layout. loadMore and onClick always restyle
     * both copies together so they show the same selection.
     */
    private LinearLayout sortTypeLayout4Head;
    private ImageView rankDownArrowHead, rankUpArrowHead;
    private LinearLayout sortLayout1, sortLayout2, sortLayout3, sortLayout4;
    TextView sortText4;
    private TextView sortText1;
    private ImageView rankDownArrow, rankUpArrow;
    private ImageView sortImage1;
    private TextView sortText2;
    private TextView sortText3;
    private ImageView sortImage2;

    /**
     * These are the header's sort bar and its entries. They share resource ids with sortLayout1..3
     * and sortText1..4, but are looked up in headerView's own tree.
     */
    LinearLayout headSortLayout;
    private ImageView headSortImage1, headSortImage2;
    private TextView headSortText1, headSortText2, headSortText3;
    TextView headSortText4;
    private LinearLayout headSortLayout1, headSortLayout2, headSortLayout3;

    /**
     * Inflated on its own and added as the list header. It holds the supplier info block and the
     * scrolling copy of the sort bar.
     */
    LinearLayout headerView;
    private LinearLayout supplierInfoLayout;
    TextView supplierNameText;
    private LinearLayout supplierInfo3Layout;
    TextView supplierInfo1Text, supplierInfo2Text, supplierInfo3Text;

    XListView listView;
    private TopServiceStationLayout stationLayout;
    private LinearLayout topSortLayoutHead;
    LinearLayout sortLayout, searchTopLayout;
    RelativeLayout searchTopRelative;
    RelativeLayout noGoodsLayout;
    TextView noGoodsTitle, goAroundText;
    ImageView noGoodsImage;

    /**
     * Holds the stored station id as text and falls back to "4" when empty. loadMore reads the
     * preference again rather than using this field.
     */
    private String ssid = "";
    List<GoodsItem> goodsList;
    List<Map> brandList, categoryList;
    SearchGoodsAdapter resultAdapter;
    private BrandAdapter brandAdapter;
    private CategoryAdapter categoryAdapter;
    /**
     * pageNo is 1-based. Refresh, a new search and every sort tap reset it to 1, and onLoadMore
     * increments it before each request.
     */
    int pageNo = 1, supermarketParam = AppConstants.defaultSupermarketParam;
    /**
     * Holds the selected sort option, 1 to 3. loadMore sets it back to 1 whenever isLoadingMore is
     * false. Options 1 and 2 reapply only when they are not already selected.
     */
    private int sortType = 1;
    int sortIndex = -1;
    /**
     * Flips on every tap of sort option 3. While it is true, the next tap sends "&p=2"; while it
     * is false, the next tap sends "&p=1". It is never reset when another sort is chosen, so
     * returning to option 3 continues from the last direction.
     */
    private boolean priceAscending = true;
    /**
     * urlParams is the fixed scope fragment placed right after "?t=0". filterParams is the sort
     * fragment appended after the page number, built as baseParams plus a sort key. shopParam
     * ("&sp=" plus the shop id) survives a new search, while filterParams and baseParams are
     * emptied by it.
     */
    String urlParams = "", filterParams = "", baseParams = "", shopParam = "";
    // The keyword of a keyword search, sent as the request parameter "kw"; null otherwise.
    String kwParam;
    /**
     * These hold the category and brand extras and are null when an extra is absent. initView
     * takes the first non-null one, in the order fc, sc, tc, b, as the URL scope.
     */
    private String firstCategory = "", secondCategory = "";
    private String thirdCategory = "";
    String brandParam = "";
    /**
     * Comes from the intent extra "code". When it is non-empty it overrides urlParams with "&c="
     * plus the code and clears kwParam.
     */
    private String carCode = "";
    /**
     * These record the direction last applied by animateSearchBar. A repeated call in the same
     * direction therefore neither reanimates nor toggles the plate bar.
     */
    private boolean searchBarVisible = true, searchTopVisible = true;
    /**
     * brandFilterId is only read by isBrandFilterId.
     */
    int brandFilterId, selectedSortIndex = -1;
    /**
     * brandIndex and categoryIndex mark the grid row the adapters paint red. priceIndex is the
     * selected price view, 1 to 4, with -1 meaning none.
     */
    int brandIndex = -1, categoryIndex = -1, priceIndex = -1;
    /**
     * While isLoadingMore is true, loadMore keeps the current sort highlight instead of resetting
     * to option 1. onLoadMore and the sort taps set it to true; a new search and clearLoadingMore
     * set it to false.
     */
    boolean isLoading = false, isRefreshing = false, isLoadingMore = false;
    /**
     * A pixel distance read from a dimension resource in initView.
     */
    int scrollThreshold = 0;
    int brandSelectedIndex = -1, categorySelectedIndex = -1;
    /**
     * Each holds the TextView currently painted red in its group. The adapters' getView and
     * selectPriceView update them, so that a later selection can restore the old view's color.
     */
    TextView selectedBrandView, selectedCategoryView, selectedPriceView;
    int scrollY;

    /**
     * Returns -1 so a caller can clear the field and use the value in one expression.
     */
    static int clearPriceIndex(SearchResultActivity activity) {
        activity.priceIndex = -1;
        return -1;
    }

    // 切换价格区间的选中状态
    static void selectPriceView(SearchResultActivity activity, int index, View view) {
        // The previous price view is first turned back to the content color. Tapping the same
        // index again then deselects; any other index selects the new view. For example, with
        // priceIndex 2, tapping 2 leaves no selection and a null selectedPriceView, while tapping
        // 3 greys 2 and reds 3. This needs selectedPriceView set whenever priceIndex is not -1,
        // which showSearchResultSiftPop ensures for indices 1 to 4.
        if (activity.priceIndex != -1) {
            activity.selectedPriceView.setTextColor(activity.getResources().getColor(R.color.content));
        }
        if (activity.priceIndex == index) {
            activity.selectedPriceView.setTextColor(activity.getResources().getColor(R.color.content));
            activity.priceIndex = -1;
            activity.selectedPriceView = null;
        } else {
            activity.priceIndex = index;
            ((TextView) view).setTextColor(activity.getResources().getColor(R.color.red_app));
            activity.selectedPriceView = (TextView) view;
        }
    }

    static boolean isBrandFilterId(SearchResultActivity activity, int id) {
        return id == activity.brandFilterId;
    }

    /**
     * Passing false hides the bars and true (in showSearchBar) shows them. The first visible item
     * is forwarded because the top bar only hides once the list is past its second row.
     */
    static void hideSearchBar(SearchResultActivity activity, int firstVisibleItem) {
        activity.animateSearchBar(false, firstVisibleItem);
    }

    static void showSearchBar(SearchResultActivity activity, int firstVisibleItem) {
        activity.animateSearchBar(true, firstVisibleItem);
    }

    static void saveHistory(SearchResultActivity activity, String keyword) {
        activity.saveSearchHistory(keyword);
    }

    /**
     * Returns false so a caller can reset the flag and use the result in one expression.
     */
    static boolean clearLoadingMore(SearchResultActivity activity) {
        activity.isLoadingMore = false;
        return false;
    }

    // 列表第一个子项的顶部偏移
    static int getListScrollTop(SearchResultActivity activity) {
        // Returns 0 when the list or its first child is missing. Otherwise it is the top of the
        // topmost visible row relative to the list, which turns negative as that row scrolls
        // partly off screen.
        return activity.listView != null && activity.listView.getChildAt(0) != null ? activity.listView.getChildAt(0).getTop() : 0;
    }

    /**
     * The order matters. The content view must be set before bindViews looks up views, and context
     * must be assigned before initView, which passes it to the adapters and to loadMore.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        decorView = getWindow().getDecorView().findViewById(android.R.id.content);
        context = this;
        bindViews();
        initView();

    }

    /**
     * Lookups through findViewById search the activity layout, and lookups through headerView
     * search the separately inflated header. The header is not attached yet, so ids shared by both
     * trees, such as ll_sort_type1, resolve to different views.
     */
    @Override
    protected final void bindViews() {
        searchEdit = (AutoEditText) findViewById(R.id.et_search_result);
        searchButton = (TextView) findViewById(R.id.tv_search_result);

        listView = (XListView) findViewById(R.id.xlite_view);
        noGoodsLayout = (RelativeLayout) findViewById(R.id.i_search_noGoods);

        // Inflated with no parent and attached to the list only in initView, so the activity's
        // findViewById calls below cannot reach its children.
        headerView = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.search_result_head, null, false);
        topSortLayoutHead = (LinearLayout) headerView.findViewById(R.id.top_sort_layout);
        sortLayout = (LinearLayout) findViewById(R.id.sort_layout);
        carSearchLayout = (RelativeLayout) findViewById(R.id.rl_search_car);
        searchTopLayout = (LinearLayout) findViewById(R.id.ll_search_top);
        searchTopRelative = (RelativeLayout) findViewById(R.id.rl_search_top);
        supplierInfoLayout = (LinearLayout) headerView.findViewById(R.id.ll_supplier_info);
        supplierNameText = (TextView) headerView.findViewById(R.id.tv_supplier_name);
        supplierInfo1Text = (TextView) headerView.findViewById(R.id.tv_supplier_info1);
        supplierInfo2Text = (TextView) headerView.findViewById(R.id.tv_supplier_info2);
        supplierInfo3Text = (TextView) headerView.findViewById(R.id.tv_supplier_info3);
        supplierInfo3Layout = (LinearLayout) headerView.findViewById(R.id.ll_supplier_info3);

        headSortLayout = (LinearLayout) headerView.findViewById(R.id.ll_sort_type);
        headSortLayout1 = (LinearLayout) headerView.findViewById(R.id.ll_sort_type1);
        headSortLayout2 = (LinearLayout) headerView.findViewById(R.id.ll_sort_type2);
        headSortLayout3 = (LinearLayout) headerView.findViewById(R.id.ll_sort_type3);
        sortTypeLayout4Head = (LinearLayout) headerView.findViewById(R.id.ll_sort_type4);
        headSortText1 = (TextView) headerView.findViewById(R.id.tv_sort_type1);
        headSortText2 = (TextView) headerView.findViewById(R.id.tv_sort_type2);
        headSortText3 = (TextView) headerView.findViewById(R.id.tv_sort_type3);
        headSortText4 = (TextView) headerView.findViewById(R.id.tv_sort_type4);
        headSortImage1 = (ImageView) headerView.findViewById(R.id.im_sort_type1);
        headSortImage2 = (ImageView) headerView.findViewById(R.id.im_sort_type2);
        rankDownArrowHead = (ImageView) headerView.findViewById(R.id.im_rank_down);
        rankUpArrowHead = (ImageView) headerView.findViewById(R.id.im_rank_up);

        // These are the same ids as the header's sort bar, resolved in the activity layout to get
        // the fixed copy.
        sortLayout1 = (LinearLayout) findViewById(R.id.ll_sort_type1);
        sortLayout2 = (LinearLayout) findViewById(R.id.ll_sort_type2);
        sortLayout3 = (LinearLayout) findViewById(R.id.ll_sort_type3);
        sortLayout4 = (LinearLayout) findViewById(R.id.ll_sort_type4);
        sortText1 = (TextView) findViewById(R.id.tv_sort_type1);
        sortText2 = (TextView) findViewById(R.id.tv_sort_type2);
        sortText3 = (TextView) findViewById(R.id.tv_sort_type3);
        sortText4 = (TextView) findViewById(R.id.tv_sort_type4);
        sortImage1 = (ImageView) findViewById(R.id.im_sort_type1);
        sortImage2 = (ImageView) findViewById(R.id.im_sort_type2);

        rankDownArrow = (ImageView) findViewById(R.id.im_rank_down);
        rankUpArrow = (ImageView) findViewById(R.id.im_rank_up);
        carNumberLayout = (RelativeLayout) findViewById(R.id.rl_search_car_number);
        carNumberText = (TextView) findViewById(R.id.tv_search_car_number);

        noGoodsTitle = (TextView) findViewById(R.id.tv_without_title);
        noGoodsImage = (ImageView) findViewById(R.id.iv_without_bg);
        goAroundText = (TextView) findViewById(R.id.iv_without_goaround);
        stationLayout = (TopServiceStationLayout) findViewById(R.id.top_station);
    }

    @Override
    protected void initView() {
        stationLayout.setOnClickListener(this);
        // The station bar opens only for a visitor who has both a location bean and a non-empty
        // station name. In every other case it is closed.
        if (MyApplication.getInstance().isVisitor()) {
            if (MyApplication.getInstance().getLocationBean() != null && !TextUtils.isEmpty(MyApplication.getInstance().getSsName())) {
                Logger.log("商品结果服务站" + MyApplication.getInstance().getSsName());
                stationLayout.setStationName(MyApplication.getInstance().getSsName());
                stationLayout.openView();

            } else {
                stationLayout.closeView();
            }
        } else {
            stationLayout.closeView();
        }
        // Extras missing from the intent are read as null, and the branches below rely on those
        // nulls.
        keyword = getIntent().getStringExtra("content");
        searchType = getIntent().getStringExtra("type");
        firstCategory = getIntent().getStringExtra("fc");
        secondCategory = getIntent().getStringExtra("sc");
        thirdCategory = getIntent().getStringExtra("tc");
        brandParam = getIntent().getStringExtra("b");
        ssid = PreferenceUtils.getInt(this, "ssid") + "";
        carCode = getIntent().getStringExtra("code");
        carSearchLayout.setOnClickListener(this);
        searchTopLayout.setVisibility(View.VISIBLE);

        // The dimension is converted to whole pixels by the int cast.
        scrollThreshold = (int) getResources().getDimension(R.dimen.scroll_threshold);

        if (ssid.equals("")) {
            ssid = "4";
        }

        // The keyword is placed in the search box only for a plain search with no category or
        // brand extras, and only when the type equals AppConstants.enabledFlag.
        if (firstCategory == null && secondCategory == null && thirdCategory == null
                && brandParam == null) {
            if (searchType.equals(AppConstants.enabledFlag))
                searchEdit.setText(keyword);
        }

        // The keyboard's action key is handled by ResultEditorActionListener, which receives this
        // activity.
        searchEdit.setOnEditorActionListener(new ResultEditorActionListener(this));

        // 加载Logo和排序
        listView.addHeaderView(headerView);

        // Type "0" lists one shop's goods. The fixed sort bar is made INVISIBLE, keeping its
        // space, and the supplier block is filled from the shop extras. For example, ShopsID "15"
        // gives urlParams "&sp=15". kwParam is left at its initial null.
        if (searchType.equals("0")) {
            sortLayout.setVisibility(View.INVISIBLE);
            supplierInfoLayout.setVisibility(View.VISIBLE);
            supplierNameText.setText(keyword);
            supplierInfo1Text.setText(getIntent().getStringExtra("DispatCondition"));
            supplierInfo2Text.setText(getIntent().getStringExtra("Proxy"));
            String supplierInfo3 = getIntent().getStringExtra("SalesPromotion");
            supplierInfo3Text.setText(supplierInfo3);
            shopParam = "&sp=" + getIntent().getStringExtra("ShopsID");
            urlParams = shopParam;
        } else {
            // The first non-null extra wins. With fc "3" and b "7" both present, urlParams is
            // "&fc=3". The keyword is sent only when all four extras are null.
            if (firstCategory != null) {
                urlParams = "&fc=" + firstCategory;
            } else if (secondCategory != null) {
                urlParams = "&sc=" + secondCategory;
            } else if (thirdCategory != null) {
                urlParams = "&tc=" + thirdCategory;
            } else if (brandParam != null) {
                urlParams = "&b=" + brandParam;
            } else {
                kwParam = keyword;
            }
            // A car code takes precedence over the category or keyword scope. For example, code
            // "ABC" gives urlParams "&c=ABC", and the code is shown in the search box.
            if (!TextUtils.isEmpty(carCode)) {
                searchEdit.setText(carCode);
                urlParams = "&c=" + carCode;
                kwParam = null;
            }
            supplierInfoLayout.setVisibility(View.GONE);
        }

        // Pull-to-refresh is on from the start and load-more starts disabled. This activity
        // receives both callbacks.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

        listView.setOnScrollListener(new ResultScrollListener(this));

        // goodsList is shared with SearchGoodsAdapter, which also gets the cart badge view and a
        // flag that is true for shop results.
        goodsList = new ArrayList<>();
        resultAdapter = new SearchGoodsAdapter(context, goodsList, carNumberText, searchType.equals("0"));
        listView.setAdapter(resultAdapter);
        listView.setOnItemClickListener(new GoodsItemClickListener(this));

        // The brand and category lists start empty and are shared with the popup adapters.
        // Refresh, a new search and each sort tap clear them.
        brandList = new ArrayList<Map>();
        categoryList = new ArrayList<Map>();
        brandAdapter = new BrandAdapter(context, brandList);
        categoryAdapter = new CategoryAdapter(context, categoryList);

        searchButton.setOnClickListener(this);

        listView.setVisibility(View.VISIBLE);
        // The first request shows the loading dialog. Because isLoadingMore is still false here,
        // both sort bars start with option 1 selected.
        loadMore(true);

        sortLayout1.setOnClickListener(this);
        sortLayout2.setOnClickListener(this);
        sortLayout3.setOnClickListener(this);
        sortLayout4.setOnClickListener(this);
        headSortLayout1.setOnClickListener(this);
        headSortLayout2.setOnClickListener(this);
        headSortLayout3.setOnClickListener(this);
        sortTypeLayout4Head.setOnClickListener(this);
    }

    /**
     * Visitors are routed through HomeSectionFactory's intercept instead of opening member-only
     * screens.
     */
    public void intercept() {
        HomeSectionFactory.getInstance(this).intercept(this);
    }

    @Override
    protected void onResume() {
        // The cart badge is capped at 99, so a count of 150 shows "99". A count of 0 hides the
        // badge. A negative count only hides it and leaves the old text in place.
        super.onResume();
        MobclickAgent.onEvent(this, "searchResult");
        int num = MyApplication.getInstance().getGoodsCount();
        if (num >= 0) {
            num = num > 99 ? 99 : num;
            carNumberText.setText(String.valueOf(num));
            if (num == 0) {
                carNumberLayout.setVisibility(View.GONE);
            } else {
                carNumberLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (carNumberLayout.getVisibility() != View.GONE) {
                carNumberLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 with the loading dialog. isLoadingMore is left as it is, so whether
        // the sort bar resets to option 1 depends on its last value.
        pageNo = 1;
        brandList.clear();
        categoryList.clear();
        listView.setVisibility(View.VISIBLE);
        isRefreshing = true;
        loadMore(true);
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request. isLoadingMore is set so that loadMore
        // keeps the current sort highlight, while filterParams still carries the current sort.
        pageNo++;
        isLoadingMore = true;
        loadMore(false);
    }

    /**
     * When flag is true, a blocking loading dialog is shown, and the flag is also passed to
     * SearchResultHandler. The reset below changes only the sort styling and sortType, never
     * filterParams, so the URL still carries whatever sort fragment was last set.
     */
    public void loadMore(boolean flag) {
        if (flag) {
            CommonUtils.showDialogForLoading(this, "正在搜索", false);
        }
        if (!isLoadingMore) {
            sortType = 1;
            headSortText1.setTextColor(getResources().getColor(R.color.red_app));
            headSortImage1.setImageResource(R.drawable.supplier_icon1);
            headSortText2.setTextColor(getResources().getColor(R.color.content));
            headSortImage2.setImageResource(R.drawable.supplier_gray_icon2);
            headSortText3.setTextColor(getResources().getColor(R.color.content));
            headSortText4.setTextColor(getResources().getColor(R.color.content));
            rankDownArrowHead.setVisibility(View.VISIBLE);
            rankUpArrowHead.setVisibility(View.GONE);
            rankDownArrowHead.setImageResource(R.drawable.supplier_gray_icon2);

            sortText1.setTextColor(getResources().getColor(R.color.red_app));
            sortImage1.setImageResource(R.drawable.supplier_icon1);
            sortText2.setTextColor(getResources().getColor(R.color.content));
            sortImage2.setImageResource(R.drawable.supplier_gray_icon2);
            sortText3.setTextColor(getResources().getColor(R.color.content));
            sortText4.setTextColor(getResources().getColor(R.color.content));
            rankDownArrow.setVisibility(View.VISIBLE);
            rankUpArrow.setVisibility(View.GONE);
            rankDownArrow.setImageResource(R.drawable.supplier_gray_icon2);

        }
        // The URL is rebuilt from the fields on every call, so changing pageNo, urlParams or
        // filterParams before calling is all a request needs.
        String url = "";
        // Visitors use the app-level station id and the visitor endpoint. Members use the stored
        // "ssid" and also send "supmarketId". For example, urlParams "&b=7", page 2,
        // filterParams "&s=1" and a stored ssid of 12 give "?t=0&b=7&se=12&px=2&s=1&super="
        // followed by the market id. A keyword search sends its keyword as the parameter "kw".
        if (MyApplication.getInstance().isVisitor()) {
            url = AppConstants.touristSearchResultUrl + "?t=0" + urlParams + "&se="
                    + MyApplication.getInstance().getSSId() + "&px=" + pageNo + filterParams;
        } else {
            url = AppConstants.searchResultUrl + "?t=0" + urlParams + "&se="
                    + PreferenceUtils.getInt(context, "ssid") + "&px=" + pageNo + filterParams
                    + "&super=" + PreferenceUtils.getInt(context, "supmarketId");
        }

        // The keyword goes as the "kw" request parameter next to the query string built above.
        // SearchResultHandler gets this activity and the dialog flag.
        HttpUtils.get(context, url, new RequestParams("kw", kwParam), new SearchResultHandler(this, flag));
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        // The analytics hooks run first for every click, including clicks that only close the
        // popup.
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        // Any tap while the filter popup is showing only closes it, and that tap's own action is
        // dropped.
        if (siftPopup != null && siftPopup.isShowing()) {
            siftPopup.dismiss();
        } else {
            switch (view.getId()) {
                case R.id.top_station://服务站
                    MyApplication.getInstance().setIsFromHome(false);
                    // This reads ParamStr from the location bean, which initView checked before
                    // opening the station bar.
                    ServiceStationBean serviceStationBean = new ServiceStationBean(MyApplication.getInstance().getSSId(), MyApplication.getInstance().getLocationBean().ParamStr);
                    ActivityNavigator.turnToActivity(this, NearbyStationActivity.class, serviceStationBean);
                    break;
                case R.id.tv_search_result:// 搜索键
                    EventTracker.getInstance().onEvent("searchResult_search");
                    // After trimming, an empty box only shows a toast and sends nothing.
                    String data = searchEdit.getText().toString().trim();
                    if (!data.equals("")) {
                        // CR, tab, LF and "%" are removed. The keyword goes as the request
                        // parameter "kw", which the HTTP client encodes.
                        data = data.replaceAll("\r|\t|\n|%", "");
                        // A new search drops the category, brand and car scope but keeps the shop
                        // scope. For example, with shopParam "&sp=15", urlParams becomes "&sp=15"
                        // and kw is the new text. The sort fragments are cleared and isLoadingMore
                        // is set to false, so the sort bar returns to option 1.
                        keyword = data;
                        urlParams = "";
                        kwParam = keyword;
                        if (!TextUtils.isEmpty(shopParam)) {
                            urlParams = urlParams + shopParam;
                        }
                        filterParams = "";
                        baseParams = "";
                        pageNo = 1;
                        brandList.clear();
                        categoryList.clear();
                        listView.setVisibility(View.VISIBLE);
                        saveSearchHistory(keyword);
                        isLoadingMore = false;
                        loadMore(true);
                    } else {
                        displayToast("请输入要搜索的内容");
                    }
                    break;

                case R.id.rl_search_car://我的车库
                    // Visitors are intercepted rather than sent to the garage screen.
                    if (MyApplication.getInstance().isVisitor()) {
                        intercept();
                    } else {
                        MobclickAgent.onEvent(this, "searchResultCar");
                        startActivity(CarActivity.class);
                    }
                    break;

                case R.id.ll_sort_type1:
                    // Runs only when switching to option 1. It sends "&m=1" after baseParams, and
                    // isLoadingMore is set to true so loadMore leaves this highlight alone.
                    if (sortType != 1) {
                        headSortText1.setTextColor(getResources().getColor(R.color.red_app));
                        headSortText2.setTextColor(getResources().getColor(R.color.content));
                        headSortText3.setTextColor(getResources().getColor(R.color.content));
                        headSortText4.setTextColor(getResources().getColor(R.color.content));
                        rankDownArrowHead.setVisibility(View.VISIBLE);
                        rankUpArrowHead.setVisibility(View.GONE);
                        rankDownArrowHead.setImageResource(R.drawable.supplier_gray_icon2);

                        sortText1.setTextColor(getResources().getColor(R.color.red_app));
                        sortText2.setTextColor(getResources().getColor(R.color.content));
                        sortText3.setTextColor(getResources().getColor(R.color.content));
                        sortText4.setTextColor(getResources().getColor(R.color.content));
                        rankDownArrow.setVisibility(View.VISIBLE);
                        rankUpArrow.setVisibility(View.GONE);
                        rankDownArrow.setImageResource(R.drawable.supplier_gray_icon2);
                        sortType = 1;
                        displayToast("综合排序");
                        filterParams = baseParams + "&m=1";
                        pageNo = 1;
                        brandList.clear();
                        categoryList.clear();
                        listView.setVisibility(View.VISIBLE);
                        rankDownArrowHead.setVisibility(View.VISIBLE);
                        rankUpArrowHead.setVisibility(View.GONE);
                        isLoadingMore = true;
                        loadMore(true);
                    }
                    break;

                case R.id.ll_sort_type2:
                    // Runs only when switching to option 2 and sends "&s=1". As with option 1, the
                    // highlight is applied here, and isLoadingMore keeps loadMore from resetting
                    // it.
                    if (sortType != 2) {
                        headSortText1.setTextColor(getResources().getColor(R.color.content));
                        headSortText2.setTextColor(getResources().getColor(R.color.red_app));
                        headSortText3.setTextColor(getResources().getColor(R.color.content));
                        headSortText4.setTextColor(getResources().getColor(R.color.content));
                        rankDownArrowHead.setVisibility(View.VISIBLE);
                        rankUpArrowHead.setVisibility(View.GONE);
                        rankDownArrowHead.setImageResource(R.drawable.supplier_gray_icon2);

                        sortText1.setTextColor(getResources().getColor(R.color.content));
                        sortText2.setTextColor(getResources().getColor(R.color.red_app));
                        sortText3.setTextColor(getResources().getColor(R.color.content));
                        sortText4.setTextColor(getResources().getColor(R.color.content));
                        rankDownArrow.setVisibility(View.VISIBLE);
                        rankUpArrow.setVisibility(View.GONE);
                        rankDownArrow.setImageResource(R.drawable.supplier_gray_icon2);
                        sortType = 2;
                        displayToast("销量排序");
                        filterParams = baseParams + "&s=1";
                        pageNo = 1;
                        brandList.clear();
                        categoryList.clear();
                        listView.setVisibility(View.VISIBLE);
                        isLoadingMore = true;
                        loadMore(true);
                    }
                    break;

                case R.id.ll_sort_type3:
                    // The styling is applied only when switching into option 3, but the direction
                    // toggles and a reload happens on every tap. For example, the first tap with
                    // priceAscending true sends "&p=2", shows the up arrows and flips the flag,
                    // and the next tap sends "&p=1" with the down arrows.
                    if (sortType != 3) {
                        headSortText1.setTextColor(getResources().getColor(R.color.content));
                        headSortText2.setTextColor(getResources().getColor(R.color.content));
                        headSortText3.setTextColor(getResources().getColor(R.color.red_app));
                        headSortText4.setTextColor(getResources().getColor(R.color.content));
                        rankDownArrowHead.setVisibility(View.VISIBLE);
                        rankUpArrowHead.setVisibility(View.GONE);
                        rankDownArrowHead.setImageResource(R.drawable.supplier_icon2);

                        sortText1.setTextColor(getResources().getColor(R.color.content));
                        sortText2.setTextColor(getResources().getColor(R.color.content));
                        sortText3.setTextColor(getResources().getColor(R.color.red_app));
                        sortText4.setTextColor(getResources().getColor(R.color.content));
                        rankDownArrow.setVisibility(View.VISIBLE);
                        rankUpArrow.setVisibility(View.GONE);
                        rankDownArrow.setImageResource(R.drawable.supplier_icon2);
                        sortType = 3;
                    }
                    if (priceAscending == true) {
                        priceAscending = false;
                        displayToast("价格升序排序");
                        filterParams = baseParams + "&p=2";
                        rankDownArrowHead.setVisibility(View.GONE);
                        rankUpArrowHead.setVisibility(View.VISIBLE);
                        rankDownArrow.setVisibility(View.GONE);
                        rankUpArrow.setVisibility(View.VISIBLE);
                    } else {
                        priceAscending = true;
                        displayToast("价格降序排序");
                        filterParams = baseParams + "&p=1";
                        rankDownArrowHead.setVisibility(View.VISIBLE);
                        rankUpArrowHead.setVisibility(View.GONE);
                        rankDownArrow.setVisibility(View.VISIBLE);
                        rankUpArrow.setVisibility(View.GONE);
                    }
                    pageNo = 1;
                    brandList.clear();
                    categoryList.clear();
                    listView.setVisibility(View.VISIBLE);
                    isLoadingMore = true;
                    loadMore(true);
                    break;

                case R.id.ll_sort_type4:
                    // Option 4 never changes sortType. It highlights both copies of its text and
                    // builds a fresh popup each time. The dismiss listener receives this activity,
                    // and the grids are refreshed only when their lists hold data.
                    MobclickAgent.onEvent(this, "searchResultSort");
                    headSortText4.setTextColor(getResources().getColor(R.color.red_app));
                    sortText4.setTextColor(getResources().getColor(R.color.red_app));
                    siftPopup = showSearchResultSiftPop(view, context, new SearchResultScreenClick(this));
                    siftPopup.setOnDismissListener(new SearchResultPopupDismiss(this));
                    if (!brandList.isEmpty()) {
                        brandAdapter.notifyDataSetChanged();
                    }
                    if (!categoryList.isEmpty()) {
                        categoryAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;

            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open filter popup first and consumes the key. Otherwise the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (siftPopup != null && siftPopup.isShowing()) {
                siftPopup.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Commas are stripped, and the emptiness check runs again because a keyword made only of
     * commas, such as ",,", ends up empty and is not saved. Otherwise the stored list goes through
     * CommonUtils.findStringAndDelete, the keyword is inserted at index 0 so the newest search
     * comes first, and the joined list is written back under the key getHistory reads.
     */
    private void saveSearchHistory(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            keyword = keyword.replaceAll(",", "");
        } else {
            return;
        }
        if (!TextUtils.isEmpty(keyword)) {
            List<String> oldHistoryList = CommonUtils.StringToList(getHistory());
            List<String> historyList;
            if (oldHistoryList != null) {
                historyList = CommonUtils.findStringAndDelete(oldHistoryList, keyword);
            } else {
                historyList = new ArrayList<String>();
            }
            historyList.add(0, keyword);
            String newHistory = CommonUtils.listToString(historyList);
            PreferenceUtils.putString(context, "result_histoy", newHistory);
        }
    }

    /**
     * This must use the same preference key as saveSearchHistory.
     */
    public String getHistory() {
        return PreferenceUtils.getString(context, "result_histoy");
    }

    @Override
    protected void onDestroy() {
        // The activity is removed from the application's list by its full class name before the
        // superclass teardown.
        removeActivityFromApplication("com.alveno.cs.activity.SearchResultActivity");
        super.onDestroy();
    }

    /**
     * The two bars are handled independently, each with its own flag. The plate bar's flag flips
     * on every direction change, but it slides only when its visibility matches. The top bar
     * animates a margin over 300 ms through SearchResultMarginAnimator: from -height to 0 when
     * showing, for example -120 to 0, and the reverse when hiding.
     */
    final void animateSearchBar(boolean isScrollUp, int firstVisibleItem) {
        // 车牌框
        if (searchBarVisible != isScrollUp) {
            searchBarVisible = isScrollUp;
            int visibility = carSearchLayout.getVisibility();
            if (isScrollUp && visibility == View.GONE) {
                Animation slideIn = AnimationUtils.loadAnimation(this,
                        R.anim.slide_in);
                carSearchLayout.setAnimation(slideIn);
                carSearchLayout.setVisibility(View.VISIBLE);
            } else if (!isScrollUp && visibility == View.VISIBLE) {
                Animation slideOut = AnimationUtils.loadAnimation(this,
                        R.anim.slide_out);
                carSearchLayout.setAnimation(slideOut);
                carSearchLayout.setVisibility(View.GONE);
            }
        }
        // 搜索框和导航栏
        if (searchTopVisible != isScrollUp) {
            int topHeight = searchTopRelative.getHeight();
            if (isScrollUp) {
                searchTopVisible = true;
                ValueAnimator valueAnimator = ValueAnimator.ofInt(-topHeight, 0);
                valueAnimator.addUpdateListener(new SearchResultMarginAnimator(this));
                valueAnimator.setDuration(300);
                valueAnimator.start();

            } else if (!isScrollUp && firstVisibleItem > 1) {
                searchTopVisible = false;
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, -topHeight);
                valueAnimator.addUpdateListener(new SearchResultMarginAnimator(this));
                valueAnimator.setDuration(300);
                valueAnimator.start();
            }
        }
    }

    @Override
    public void back(View view) {
        finish();
    }

    /**
     * Builds a full-screen, focusable popup with a transparent background. Its price views and its
     * cancel and confirm buttons all share the given click listener.
     */
    public PopupWindow showSearchResultSiftPop(View parentView, Context context, View.OnClickListener onClickListener) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.pop_search_result_sift, null);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        WithScrollGridView brandView = (WithScrollGridView) contentView.findViewById(R.id.gv_screen_brand);
        WithScrollGridView categoryView = (WithScrollGridView) contentView.findViewById(R.id.gv_screen_category);

        TextView priceView1 = (TextView) contentView.findViewById(R.id.tv_price_1);
        TextView priceView2 = (TextView) contentView.findViewById(R.id.tv_price_2);
        TextView priceView3 = (TextView) contentView.findViewById(R.id.tv_price_3);
        TextView priceView4 = (TextView) contentView.findViewById(R.id.tv_price_4);

        priceView1.setOnClickListener(onClickListener);
        priceView2.setOnClickListener(onClickListener);
        priceView3.setOnClickListener(onClickListener);
        priceView4.setOnClickListener(onClickListener);

        ImageView brandArrow = (ImageView) contentView.findViewById(R.id.im_brand_arrow);
        ImageView categoryArrow = (ImageView) contentView.findViewById(R.id.im_category_arrow);

        // The stored price choice, 1 to 4, is restored in red and recorded in selectedPriceView,
        // which selectPriceView needs when it later resets that view's color.
        switch (priceIndex) {
            case 1:
                priceView1.setTextColor(getResources().getColor(R.color.red_app));
                selectedPriceView = priceView1;
                break;
            case 2:
                priceView2.setTextColor(getResources().getColor(R.color.red_app));
                selectedPriceView = priceView2;
                break;
            case 3:
                priceView3.setTextColor(getResources().getColor(R.color.red_app));
                selectedPriceView = priceView3;
                break;
            case 4:
                priceView4.setTextColor(getResources().getColor(R.color.red_app));
                selectedPriceView = priceView4;
                break;
            default:
                break;
        }

        contentView.findViewById(R.id.bt_screen_cancel).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.bt_screen_sure).setOnClickListener(onClickListener);

        //展示商品属性
        brandView.setAdapter(brandAdapter);
        // The grids reuse the activity's adapters, so brand and category data and selections carry
        // over between popups.
        categoryView.setAdapter(categoryAdapter);
        // Each arrow toggles its own grid through FilterToggleClickListener, which receives the
        // grid and the arrow.
        brandArrow.setOnClickListener(new FilterToggleClickListener(this, brandView, brandArrow));
        categoryArrow.setOnClickListener(new FilterToggleClickListener(this, categoryView, categoryArrow));
        brandView.setOnItemClickListener(new ScreenItemClickListener(this));//品牌属性监听
        categoryView.setOnItemClickListener(new SecondScreenItemClickListener(this));//分类属性监听

        popupWindow.setOutsideTouchable(true);

        // The popup is shown below parentView, shifted 20 pixels left, through the analytics
        // wrapper call.
        if (!(popupWindow instanceof PopupWindow)) {
            popupWindow.showAsDropDown(parentView, -20, 0);
        } else {
            VdsAgent.showAsDropDown((PopupWindow) popupWindow, parentView, -20, 0);
        }
        popupWindow.update();
        return popupWindow;
    }

    static void openGoodsDetail(SearchResultActivity activity, String goodsId) {
        // Visitors are intercepted. Members open the goods detail screen with the goods id and the
        // stored supermarket id, both passed as strings.
        if (MyApplication.getInstance().isVisitor()) {
            activity.intercept();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("goodsid", goodsId);
            bundle.putString("supermarketId", "" + PreferenceUtils.getInt(activity, "supmarketId"));
            Intent intent = new Intent();
            intent.setClass(activity, GoodsDetailActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * 商品属性(其他属性)
     */
    public final class CategoryAdapter extends BaseAdapter {
        /**
         * Holds the activity's categoryList itself, so clearing that list in the activity empties
         * this adapter.
         */
        private List<Map> items;
        private Context context;

        public CategoryAdapter(Context context, List items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            // The recycled view is ignored, and a new row is inflated on every call.
            view = LayoutInflater.from(context).inflate(R.layout.item_screen, null);
            TextView categoryName = (TextView) view.findViewById(R.id.tv_screen);
            // Each item map must hold a String under "SecName".
            String name = (String) items.get(i).get("SecName");
            categoryName.setText(name);
            // The row at categoryIndex is painted red and remembered in selectedCategoryView.
            // Every other row uses the content color.
            if (i == categoryIndex) {
                categoryName.setTextColor(getResources().getColor(R.color.red_app));
                selectedCategoryView = categoryName;
            } else {
                categoryName.setTextColor(getResources().getColor(R.color.content));
            }
            return view;
        }
    }

    /**
     * 商品属性(品牌属性)
     */
    public final class BrandAdapter extends BaseAdapter {
        /**
         * Holds the activity's brandList itself, so clearing that list in the activity empties
         * this adapter.
         */
        private List<Map> items;
        private Context context;

        public BrandAdapter(Context context, List items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            // As in CategoryAdapter, a new row is inflated on every call instead of reusing the
            // given view.
            view = LayoutInflater.from(context).inflate(R.layout.item_screen, null);
            TextView categoryName = (TextView) view.findViewById(R.id.tv_screen);
            // Each item map must hold a String under "BrandName".
            String name = (String) items.get(i).get("BrandName");
            categoryName.setText(name);
            // The row at brandIndex is painted red and remembered in selectedBrandView. Every
            // other row uses the content color.
            if (i == brandIndex) {
                categoryName.setTextColor(getResources().getColor(R.color.red_app));
                selectedBrandView = categoryName;
            } else {
                categoryName.setTextColor(getResources().getColor(R.color.content));
            }
            return view;
        }
    }
}
