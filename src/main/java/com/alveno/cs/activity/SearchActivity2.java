/*
 * Runs the search helper screen with two tabs, goods and suppliers, each backed by a
 * SearchFragment inside a pager. On creation it posts one request for hot categories and
 * recommended brands, shaped by visitor or member mode. parserAndUpdateUI hands the parsed lists
 * to both fragments, and addHotSearch and addBrands turn those lists into clickable tag views
 * inside a given FlowGroupView. A keyword or tag search goes through saveHistoryAndSearch, which
 * stores the term in per-tab history in preferences, raises a reload flag that onResume consumes,
 * and opens the goods or supplier result screen chosen by searchType.
 */
package com.alveno.cs.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.adapter.FragmentTabAdapter;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.customview.AutoEditText;
import com.alveno.cs.customview.FlowGroupView;
import com.alveno.cs.customview.MaxLengthTextWatcher;
import com.alveno.cs.customview.MyViewPager;
import com.alveno.cs.entity.Brand;
import com.alveno.cs.entity.GoodsCategory;
import com.alveno.cs.entity.User;
import com.alveno.cs.fragment.SearchFragment;
import com.alveno.cs.homefragment.activity.GHSListActivity;
import com.alveno.cs.homefragment.bean.ServiceStationBean;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.homefragment.view.TopServiceStationLayout;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.EventTracker;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity2 extends BaseActivity implements View.OnClickListener {
    RadioButton goodsTab;
    RadioButton supplierTab;
    private RadioGroup radioGroup;
    private MyViewPager viewPager;
    /**
     * 商品分栏的指示条
     */
    View goodsIndicator;
    /**
     * 商家分栏的指示条
     */
    View supplierIndicator;

    private FragmentTabAdapter pagerAdapter;
    /**
     * Index 0 is the goods fragment and index 1 the supplier fragment; onClick relies on this
     * order when it calls setCurrentItem(0) and setCurrentItem(1).
     */
    public List<Fragment> fragments;

    private SearchFragment goodsFragment;
    private SearchFragment supplierFragment;

    /**
     * Filled by parserAndUpdateUI with addAll, so a second successful parse appends rather than
     * replaces; the same list reference is then passed to both fragments.
     */
    private List<GoodsCategory> hotList;
    /**
     * Starts empty and is replaced wholesale by the parsed brand list when the response carries
     * one, unlike hotList which is appended to.
     */
    private List<Brand> brands;
    /**
     * Initial pager page; 0 opens on the goods tab.
     */
    int currentItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);
        bindViews();
        initView();
    }
    @Override
    protected final void bindViews() {
        stationLayout = (TopServiceStationLayout) findViewById(R.id.top_station);
        searchEdit = (AutoEditText) findViewById(R.id.et_search_supplier_result);
        searchEdit.setHint(R.string.search_goods_edit_hint);
        radioGroup = (RadioGroup) findViewById(R.id.rg_search2);
        goodsTab = (RadioButton) findViewById(R.id.rb_item1_search2);
        supplierTab = (RadioButton) findViewById(R.id.rb_item2_search2);
        goodsIndicator = findViewById(R.id.rb_goods_indicator);
        supplierIndicator = findViewById(R.id.rb_supplier_indicator);
        viewPager = (MyViewPager) findViewById(R.id.vp_search);
    }

    /**
     * Copy of the preference flag read in onResume; saveHistoryAndSearch sets that flag true and
     * onResume resets it to false after reloading.
     */
    boolean needReloadHistory = false;

    private TopServiceStationLayout stationLayout;
    @Override
    protected void initView() {
        stationLayout.setOnClickListener(this);
        // The station bar opens only for visitors who have both a location bean and a non-empty
        // station name; members and visitors without a station get it closed.
        if (MyApplication.getInstance().isVisitor()) {
            if ((MyApplication.getInstance().getLocationBean() != null)
                && !TextUtils.isEmpty(MyApplication.getInstance().getSsName())) {
                //有服务站
                Logger.log("搜索辅助页服务站" + MyApplication.getInstance().getSsName());
                stationLayout.setStationName(MyApplication.getInstance().getSsName());
                stationLayout.openView();
            } else {
                //无服务站
                stationLayout.closeView();
            }
        } else {
            stationLayout.closeView();
        }
        fragments = new ArrayList<Fragment>();
        // Both pages use the same fragment class and differ only by setPage: 0 for goods search, 1
        // for supplier search.
        goodsFragment = new SearchFragment();
        goodsFragment.setPage(0);// 商品搜索
        supplierFragment = new SearchFragment();
        supplierFragment.setPage(1);// 商家搜索
        fragments.add(goodsFragment);
        fragments.add(supplierFragment);
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages retained by the pager, so neither is torn down when
        // switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setTouchIntercept(false);
        viewPager.setCanScroll(false);
        viewPager.setCurrentItem(currentItem);
        goodsTab.setOnClickListener(this);
        supplierTab.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new SearchPageChangeListener(this));

        // Input is capped by the watcher with a limit of 20; the keyboard action is handled by
        // Search2EditorActionListener, which receives this activity.
        searchEdit.addTextChangedListener(new MaxLengthTextWatcher(SearchActivity2.this, 20, searchEdit));
        searchEdit.setOnEditorActionListener(new Search2EditorActionListener(this));
        hotList = new ArrayList<GoodsCategory>();
        brands = new ArrayList<Brand>();
        // The user's supermarket and station ids overwrite the -1 defaults here and are sent only
        // in the member branch below.
        currentUser = UserManager.getInstance().getCurrentUser();
        supermarketId = currentUser.getSupmarketId();
        ssId = currentUser.getSsId();
        // The loading dialog opens before the post; the response is handled by
        // Search2ResponseHandler, which receives this activity.
        CommonUtils.showDialogForLoading(this, "", true);
        RequestParams params = new RequestParams();
        String url = null;
        // Visitors query the tourist endpoint with the app-level station id under "ssid"; members
        // query searchPageUrl with their supermarket id and station id under "SupermarketId" and
        // "Ssid".
        if (MyApplication.getInstance().isVisitor()) {
            url = AppConstants.touristSearchUrl;
            params.put("ssid", MyApplication.getInstance().getSSId());
        } else {
            url = AppConstants.searchPageUrl;
            params.put("SupermarketId", supermarketId);
            params.put("Ssid", ssId);
        }

        HttpUtils.post(this, url, params, new Search2ResponseHandler(this));
    }

    /** 当前登录用户 **/
    private User currentUser;
    /** 当前超市ID、服务站ID **/
    private  int supermarketId = -1;
    private  int ssId = -1;


    /**
     * 解析消息数据
     * @param content
     */
    public void parserAndUpdateUI(String content) {
        try {
            ResponseParser.getBusinessCode(content);
            ResponseParser.getRequsetMsg(content);
            // getString throws JSONException when GoodsCategoryList is absent, while optString
            // yields an empty string for a missing RecomeBrandList, so only the category key is
            // required for the parse to continue.
            JSONObject json = NBSJSONObjectInstrumentation.init(ResponseParser.getContentBySuccess(content));
            String typeJson = json.getString("GoodsCategoryList");
            String recommendBrands = json.optString("RecomeBrandList");
            // The literal text "null" is treated the same as an empty value and skips parsing.
            if (!TextUtils.isEmpty(typeJson) && !typeJson.equals("null")) {
                List<GoodsCategory> list = JSON.parseArray(typeJson, GoodsCategory.class);
                if (!list.isEmpty()) {
                    hotList.addAll(list);
                }
            }

            if (!TextUtils.isEmpty(recommendBrands) && !recommendBrands.equals("null")) {
                brands = JSON.parseArray(recommendBrands, Brand.class);
            }
            // Fragments are updated only with non-empty lists, so an empty response leaves
            // whatever they held before.
            if (!hotList.isEmpty()) {
                goodsFragment.setHotList(hotList);
                supplierFragment.setHotList(hotList);
            }
            if (!brands.isEmpty()) {
                goodsFragment.setBrandsList(brands);
                supplierFragment.setBrandsList(brands);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Builds one single-line, end-ellipsized TextView per hot category and appends it to
     * flowGroup; nothing is removed first, so calling it twice duplicates the tags.
     */
    public void addHotSearch(FlowGroupView flowGroup) {//添加热词
        int size = hotList.size();
        int padding = (int) getResources().getDimension(R.dimen.x4);
        for (int i = 0; i < size; i++) {
            TextView link = new TextView(this);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, 15 on each side; padding comes from the x4 dimension,
            // doubled horizontally, e.g. an x4 of 6 px gives 12 px left and right and 6 px top and
            // bottom.
            params.setMargins(15, 15, 15, 15);
            link.setLayoutParams(params);
            link.setBackgroundResource(R.drawable.corner_icon_white);
            link.setText(hotList.get(i).getGoodsCategoryName());
            link.setGravity(Gravity.CENTER);
            link.setPadding(padding * 2, padding, padding * 2, padding);
            link.setTextSize(15);
            link.setSingleLine();
            link.setEllipsize(TruncateAt.END);

            // Categories with an id above 0 are drawn in the seconds_kill color; ids of 0 or below
            // use the ordinary content color.
            if (hotList.get(i).getCategoryID() > 0) {
                link.setTextColor(getResources().getColor(R.color.seconds_kill));
            } else {
                link.setTextColor(getResources().getColor(R.color.content));
            }
            // The category id, not the list index, is what the click listener receives.
            final int position = hotList.get(i).getCategoryID();
            link.setOnClickListener(new HotKeySearchClickListener(this, link, position));
            flowGroup.addView(link);
            flowGroup.requestLayout();
        }
    }

    //添加一般推荐品牌
    public void addBrands(FlowGroupView gridView) {
        // Same construction as addHotSearch but over brands, with the bg_corner_ec background, no
        // color split, and the brand id passed to BrandSearchClickListener.
        int size = brands.size();
        int padding = (int) getResources().getDimension(R.dimen.x4);
        for (int i = 0; i < size; i++) {
            TextView link = new TextView(this);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            params.setMargins(15, 15, 15, 15);
            link.setLayoutParams(params);
            link.setBackgroundResource(R.drawable.bg_corner_ec);
            link.setText(brands.get(i).BrandName);
            link.setGravity(Gravity.CENTER);
            link.setPadding(padding * 2, padding, padding * 2, padding);
            link.setTextSize(15);
            link.setSingleLine();
            link.setEllipsize(TruncateAt.END);
            int position = brands.get(i).BrandId;
            link.setOnClickListener(new BrandSearchClickListener(this, link, position));
            gridView.addView(link);
            gridView.requestLayout();
        }
    }


    /** 商品搜索 */
    AutoEditText searchEdit;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            // Reads ParamStr from the location bean without a null check; initView opens the bar
            // only when getLocationBean() is non-null.
            case R.id.top_station:
                MyApplication.getInstance().setIsFromHome(false);
                ActivityNavigator.turnToActivity(this, NearbyStationActivity.class,
                    new ServiceStationBean(MyApplication.getInstance().getSSId(),
                        MyApplication.getInstance().getLocationBean().ParamStr));
                break;
            case R.id.rb_item1_search2:
                // Tab clicks recolor the two labels and switch the pager without animation; the
                // index must match the fragments list order.
                goodsTab.setTextColor(getResources().getColor(R.color.red_app));
                supplierTab.setTextColor(getResources().getColor(R.color.content));
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.rb_item2_search2:
                supplierTab.setTextColor(getResources().getColor(R.color.red_app));
                goodsTab.setTextColor(getResources().getColor(R.color.content));
                viewPager.setCurrentItem(1, false);
                break;
            default:
                break;
        }
    }

    String keyword = "";
    int searchType = 0;

    /** 关键字点击搜索 **/
    @Override
    public void rightClick(View v) {
        // The trimmed edit text is searched as free text; the tracked event name depends on
        // searchType, 0 meaning goods.
        keyword = searchEdit.getText().toString().trim();
        searchKeyword(keyword);
        if (searchType == 0) {
            EventTracker.getInstance().onEvent("keySearch_goods");
        } else {
            EventTracker.getInstance().onEvent("keySearch_supplier");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().onEvent("SearchHelper");
        // The flag lives in preferences, so history reloads once after a search launched from here
        // even if this activity was recreated in between; both fragments already exist because
        // initView ran in onCreate.
        needReloadHistory = PreferenceUtils.getBoolean(this, "showldReLoadHistory");
        if (needReloadHistory) {
            goodsFragment.reLoadHistory();
            supplierFragment.reLoadHistory();
            PreferenceUtils.putBoolean(this, "showldReLoadHistory", false);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 关键字搜索
     *
     * @param searchStr
     */
    void searchKeyword(String searchStr) {
        MobclickAgent.onEvent(SearchActivity2.this, "keyWordSearchClick");
        // Free-text search: a tc of 0 means the term is saved to history and sent as content.
        saveHistoryAndSearch(searchStr, 0, false);
    }


    /**
     * 记录搜索记录
     *
     * @param contentString
     * @param tc
     * @param isBrand 是否是品牌
     */
    public void saveHistoryAndSearch(String contentString, int tc, boolean isBrand) {
        // An empty term shows a toast and returns before any history, flag or navigation.
        if (TextUtils.isEmpty(contentString)) {
            ToastUtils.showToast(this, "请输入要搜索的内容", Toast.LENGTH_LONG);
            return;
        }
        // 1.输入、保存历史
        contentString = contentString.replaceAll("\n|\r|\t|%", "");
        // History is written only when tc is 0; a positive category or brand id, or a negative tc,
        // skips it. Commas are stripped from the stored item and its older copy is removed before
        // inserting at index 0, so searching b over stored [a, b] yields [b, a].
        if (tc == 0) {
            String historyItem = contentString.replaceAll(",", "");
            if (!TextUtils.isEmpty(historyItem)) {
                List<String> histroyList = null;
                // Goods and supplier tabs keep separate histories under different preference keys,
                // picked by searchType.
                String history =
                    searchType == 0 ? PreferenceUtils.getString(this, "result_histoy") : PreferenceUtils
                        .getString(SearchActivity2.this, "result_supplier_history");
                histroyList = CommonUtils.StringToList(history);
                if (histroyList != null) {
                    histroyList = CommonUtils.findStringAndDelete(histroyList, historyItem);// 去重
                } else {
                    histroyList = new ArrayList<String>();
                }
                histroyList.add(0, historyItem);
                String histroyStr = CommonUtils.listToString(histroyList);
                PreferenceUtils.putString(context, searchType == 0 ? "result_histoy"
                    : "result_supplier_history", histroyStr);// 2.保存
            }
        }
        // Set even when no history was written, so onResume reloads both fragments' history after
        // any search that passed the empty check.
        PreferenceUtils.putBoolean(this, "showldReLoadHistory", true);
        Bundle b = new Bundle();
        // Commas and percent signs are removed from the content extra; percent signs were already
        // stripped above.
        String encodeContent = contentString.replaceAll(",|%", "");

        String enableFlag = AppConstants.enabledFlag;
        // A positive tc goes out as "b" when it is a brand id, otherwise as "tc"; a tc of 0 or
        // less sends the cleaned text as "content". For example tc 12 with isBrand true yields
        // b="12" and no content extra.
        if (tc > 0) {
            if (isBrand) {
                b.putString("b", String.valueOf(tc));
            } else {
                b.putString("tc", tc > 0 ? String.valueOf(tc) : "");
            }
        } else {
            b.putString("content", encodeContent);
        }

        // searchType 0 opens SearchResultActivity with the enabled flag; 1 opens GHSListActivity
        // with the disabled flag and fromSearch true; any other value starts nothing, though the
        // reload flag is already set.
        switch (searchType) {
            case 0:
                b.putString("type", AppConstants.enabledFlag);
                startActivity(SearchResultActivity.class, b);
                break;
            case 1:
                b.putString("type", AppConstants.disabledFlag);
                b.putBoolean("fromSearch", true);
                startActivity(GHSListActivity.class, b);
                break;
            default:
                break;
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The class name is passed as a string literal, so it does not follow a rename of this
        // class.
        removeActivityFromApplication("com.alveno.cs.activity.SearchActivity2");
        super.onDestroy();
    }

    /**
     * Shows a two-button dialog whose choices are handled by LoginDialogListener bound to this
     * activity.
     */
    public void intercept() {
        DialogUtils.getNormalDialog(this, "会员专享", "您还不是星禾会员", "继续浏览", "去登录",
            new LoginDialogListener(this));
    }
}
