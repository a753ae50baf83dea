/*
 * Campaign screen whose list header switches between two modes held in isPreheat. Visitors are
 * always put in the first mode and never trigger a network load. In that mode only a config
 * request is sent. In the other, a request fetches config, statistics and a prize list, and the
 * tab strip loads paged goods for the selected theme. bindViews must run before initView, because
 * initView and everything it calls write to the views that bindViews looks up. configModel and
 * currentTab, set during tab handling, later decide whether a goods click is allowed to open the
 * detail page.
 */
package com.alveno.cs.springactivity.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.customview.CustomToast;
import com.alveno.cs.customview.SpringActivityFenLeiView;
import com.alveno.cs.customview.TimeTextViewWithBg;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.entity.User;
import com.alveno.cs.homefragment.layout.HomeSectionFactory;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.h5.bean.WebBean;
import com.alveno.cs.homefragment.activity.DingHuoHuiActivity;
import com.alveno.cs.homefragment.activity.GetRedEnvelopeActivity;
import com.alveno.cs.homefragment.bean.ShakeFromBean;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.personal.activity.PreStoreActivity;
import com.alveno.cs.springactivity.adapter.SpringGoodsAdapter;
import com.alveno.cs.springactivity.bean.ConfigModelBean;
import com.alveno.cs.springactivity.bean.SpringActityGoodItemBean;
import com.alveno.cs.springactivity.bean.SpringActivityBean;
import com.alveno.cs.springactivity.bean.SpringActivityGoodResponse;
import com.alveno.cs.springactivity.bean.StatisticsModelBean;
import com.alveno.cs.springactivity.bean.UserPrize;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DataFormatUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import java.util.List;

/**
 * Acts as the click listener for the tabs, the header buttons and the generated category images,
 * and as the adapter's item listener for goods rows.
 */
public class SpringActivity extends BaseActivity implements View.OnClickListener, SpringGoodsAdapter.OnSingleItemClickListener {
    /**
     * 1-based page number for goods requests; switchTab resets it to 1 before every fresh tab
     * load.
     */
    public int pageIndex = 1;
    /**
     * Sent as PageSize with every goods request.
     */
    public int pageSize = 6;
    public int defaultPageSize = 6;

    /**
     * Set in initView as a string, either from the application (visitors) or from the current
     * user, by concatenating with an empty string.
     */
    public String ssId;
    XListView listView;
    View headerView;

    //分类数据
    SpringGoodsAdapter adapter;
    SpringActivityFenLeiView fenLeiView;
    /**
     * Overwritten by initFenLei with the length of its image array, so it matches the number of
     * category images actually added.
     */
    int fenLeiCount = 7;

    //预热和启动的视图
    LinearLayout yuReLayout;
    LinearLayout qiDongLayout;
    ImageView yuReGoneImage;
    ImageView redPackageButton;
    ImageView bottomImage, titleImage;
    LinearLayout tab1, tab2, tab3, tab4;//tab按钮
    TextView tabText1, tabText2, tabText3, tabText4;//开启时间
    TextView orderCountText, orderAmountText, frozenBalanceText;//统计
    TextView supermarketNameText;//商超名称
    User user;
    /**
     * Chooses the header layout and whether switchTab loads goods; initQiDongOrYuRe keeps it in
     * sync with the mode it shows.
     */
    boolean isPreheat = true;
    public String notStartedTip = "活动还没开始敬请期待";
    TimeTextViewWithBg timeText;
    ConfigModelBean configModel;
    /**
     * Starts at -1 so the first switchTab call with any tab from 0 to 3 passes the same-tab guard
     * and runs.
     */
    int currentTab = -1;
    private EditText redPackageEdit;
    private LinearLayout titleContainer;
    private TextView prizeTitleText;

    //根据抢红包接口返回的状态码弹出对应的提示框
    static void showRedPackageResult(SpringActivity activity, int code, String message, String money) {
        // For code 3, an empty message, the literal text "null", or a message containing the
        // specific server wording is replaced by a fixed retry prompt; any other message is shown
        // as sent.
        if (code == 3) {
            DialogUtils.getCryDialog(activity,
                    TextUtils.isEmpty(message) || message.equals("null") || message.contains("口令不正确")
                    ? "口令有误，请重新输入！" : message,
                    "我知道了", new SpringActivityIdleClickListener(activity));
        } else {
            switch (code) {
                case 1:
                    DialogUtils.getRedPackageDialog(activity, 0, money, new SpringActivityRedPackageDialogListener(activity));
                    break;
                default:
                    // A 500 code is dropped silently, so no dialog appears for it.
                    if (code != 500) {
                        // Falls back to the red_package_fail string resource when the message is
                        // empty or the literal "null".
                        DialogUtils.getCryDialog(activity,
                                TextUtils.isEmpty(message) || "null".equals(message)
                                ? activity.getResources().getString(com.alveno.cs.R.string.red_package_fail) : message,
                                "我知道了", new SpringActivityIdleClickListener2(activity));
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.alveno.cs.R.layout.activity_spring);

        // Visitors are forced into the first mode whatever the application flag says, so they
        // never reach the goods loading path.
        isPreheat = MyApplication.getInstance().isActivityPer();
        if (MyApplication.getInstance().isVisitor()) {
            isPreheat = true;
        }
        // Views must be bound before initView, which reads and toggles them.
        bindViews();
        initView();
    }


    @Override
    protected final void bindViews() {

        listView = (XListView) findViewById(com.alveno.cs.R.id.xListView);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        // The header holds most of the campaign widgets, so lookups below that use headerView find
        // views inside the list header, not in the activity layout.
        headerView = LayoutInflater.from(this).inflate(com.alveno.cs.R.layout.header_spring_activity, null);

        adapter = new SpringGoodsAdapter(this, com.alveno.cs.R.layout.item_spring_activity);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        fenLeiView = ((SpringActivityFenLeiView) headerView.findViewById(com.alveno.cs.R.id.spring_fenLeiLayout));
        headerView.findViewById(com.alveno.cs.R.id.img_dinghuohui).setOnClickListener(this);

        titleContainer = (LinearLayout) findViewById(com.alveno.cs.R.id.ll_title_container);
        // Hidden until initViewData receives a non-empty prize list.
        titleContainer.setVisibility(View.GONE);
        prizeTitleText = (TextView) findViewById(com.alveno.cs.R.id.tv_spring_prizetitle);
        // A TextView marquee only scrolls while the view is selected or focused, so selecting it
        // lets the prize ticker scroll without taking focus.
        prizeTitleText.setSelected(true);

        adapter.setOnSingleItemClickListener(this);
        titleImage = (ImageView) findViewById(com.alveno.cs.R.id.img_title);
        yuReGoneImage = (ImageView) headerView.findViewById(com.alveno.cs.R.id.img_YuReGone);
        yuReLayout = (LinearLayout) headerView.findViewById(com.alveno.cs.R.id.ll_yure);
        qiDongLayout = (LinearLayout) headerView.findViewById(com.alveno.cs.R.id.ll_qidong);
        redPackageButton = (ImageView) headerView.findViewById(com.alveno.cs.R.id.img_qinghongbao);

        headerView.findViewById(com.alveno.cs.R.id.tv_spring_rg_rule).setOnClickListener(this);
        redPackageEdit = (EditText) headerView.findViewById(com.alveno.cs.R.id.et_spring_red_package);

        bottomImage = (ImageView) headerView.findViewById(com.alveno.cs.R.id.img_bottom);
        findViewById(com.alveno.cs.R.id.img_gonglue).setOnClickListener(this);
        findViewById(com.alveno.cs.R.id.iv_spring_xunkouling).setOnClickListener(this);
        supermarketNameText = (TextView) findViewById(com.alveno.cs.R.id.tv_chaoShiName);
        orderCountText = (TextView) findViewById(com.alveno.cs.R.id.tv_OrderCount);
        orderAmountText = (TextView) findViewById(com.alveno.cs.R.id.tv_OrderAmount);
        frozenBalanceText = (TextView) findViewById(com.alveno.cs.R.id.tv_FrozenBalance);

        // The four tab containers; onClick maps rb_1 to rb_4 onto tab indexes 0 to 3.
        tab1 = (LinearLayout) findViewById(com.alveno.cs.R.id.rb_1);
        tab2 = (LinearLayout) findViewById(com.alveno.cs.R.id.rb_2);
        tab3 = (LinearLayout) findViewById(com.alveno.cs.R.id.rb_3);
        tab4 = (LinearLayout) findViewById(com.alveno.cs.R.id.rb_4);

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);

        tabText1 = (TextView) findViewById(com.alveno.cs.R.id.tv_tab1);
        tabText2 = (TextView) findViewById(com.alveno.cs.R.id.tv_tab2);
        tabText3 = (TextView) findViewById(com.alveno.cs.R.id.tv_tab3);
        tabText4 = (TextView) findViewById(com.alveno.cs.R.id.tv_tab4);

        // Paging callbacks from the list go to SpringLoadMoreListener, which receives this
        // activity.
        listView.setXListViewListener(new SpringLoadMoreListener(this));
        redPackageButton.setOnClickListener(this);
        timeText = (TimeTextViewWithBg) headerView.findViewById(com.alveno.cs.R.id.tv_time);
    }

    @Override
    protected void initView() {
        setTitle("春雷行动");
        user = UserManager.getInstance().getCurrentUser();
        if (MyApplication.getInstance().isVisitor()) {
            // For visitors the id comes from the application, because the non-visitor branch
            // dereferences user and a visitor may have none.
            ssId = MyApplication.getInstance().getSSId() + "";
        } else {
            ssId = user.getSsId() + "";
        }
        // Category images are added once here, before the mode is applied.
        initFenLei();

        initQiDongOrYuRe(isPreheat);

    }

    public void initQiDongOrYuRe(boolean isMark) {
        // Stores the mode first, so a later switchTab sees the same value when it decides whether
        // to fetch goods.
        isPreheat = isMark;
        if (isMark) {
            titleContainer.setVisibility(View.GONE);
            yuReGoneImage.setVisibility(View.GONE);
            yuReLayout.setVisibility(View.VISIBLE);
            qiDongLayout.setVisibility(View.GONE);
            bottomImage.setVisibility(View.GONE);
            titleImage.setVisibility(View.GONE);
        } else {
            //活动开始
            titleContainer.setVisibility(View.VISIBLE);
            yuReGoneImage.setVisibility(View.VISIBLE);
            yuReLayout.setVisibility(View.GONE);
            qiDongLayout.setVisibility(View.VISIBLE);
            bottomImage.setVisibility(View.VISIBLE);
            titleImage.setVisibility(View.VISIBLE);
        }
        // Visitors get no countdown row and no request; every other user triggers getData for the
        // chosen mode.
        if (!MyApplication.getInstance().isVisitor()) {
            findViewById(com.alveno.cs.R.id.ll_yureTime).setVisibility(View.VISIBLE);
            getData(isMark);
        } else {
            findViewById(com.alveno.cs.R.id.ll_yureTime).setVisibility(View.GONE);
        }
    }

    public void getData(boolean isMark) {
        // The first mode posts an empty parameter set to the preheat URL and parses a
        // ConfigModelBean. The second mode posts the user and ssId values to the field URL and
        // parses a SpringActivityBean.
        if (isMark) {
            CommonUtils.showDialogForLoading(context, "正在加载...", true);
            RequestParams params = new RequestParams();
            HttpUtils.post(this, AppConstants.specialPreheatUrl, params, new SpringConfigCallback(this, this, ConfigModelBean.class));
        } else {
            CommonUtils.showDialogForLoading(context, "正在加载...", true);
            RequestParams params = new RequestParams();
            // A null user sends empty strings instead of failing.
            params.put("UserId", user == null ? "" : user.getuId());
            params.put("SsId", user == null ? "" : user.getSsId());
            HttpUtils.post(this, AppConstants.specialFieldUrl, params, new SpringActivityDataCallback(this, this, SpringActivityBean.class));
        }

    }

    public void initViewData(SpringActivityBean bean) {
        if (bean == null) {
            return;
        }
        // Config fills the tab dates and selects a tab; statistics fill the counters. Either part
        // may be null and is then skipped by its method.
        initHuiGuanTan(bean.ConfigModel);
        initChaoShi(bean.StatisticsModel);

        List<UserPrize> userPrizeList = bean.UserPrizeList;
        // With no prizes the ticker is hidden, so a stale ticker from an earlier response is not
        // left on screen.
        if (userPrizeList == null || userPrizeList.size() == 0) {
            titleContainer.setVisibility(View.GONE);
        } else {
            StringBuilder sb = new StringBuilder();
            int size = userPrizeList.size();
            // At most the first 20 winners are joined into the ticker text.
            if (size > 20) {
                size = 20;
            }
            // Each entry is built as 【province】, a space, supermarket, verb, the prize wrapped in
            // a yellow font tag, the unit and two spaces. For example, province A, store B, verb
            // V, prize P and unit U give "【A】 BV<font color='#ffff20'>P</font>U  ". Missing fields
            // become empty, and the bracket pair is dropped when the province is empty.
            for (int i = 0; i < size; i++) {
                UserPrize up = userPrizeList.get(i);
                if (!TextUtils.isEmpty(up.ProvinceName)) {
                    sb.append("【").append(up.ProvinceName).append("】");
                }
                sb.append(" ");
                sb.append(TextUtils.isEmpty(up.SupermarketName) ? "" : up.SupermarketName);
                sb.append(TextUtils.isEmpty(up.StrVerb) ? "" : up.StrVerb);
                sb.append(String.format("<font color='#ffff20'>%s</font>", TextUtils.isEmpty(up.PrizeName) ? "" : up.PrizeName));
                sb.append(TextUtils.isEmpty(up.StrUnnt) ? "" : up.StrUnnt);
                sb.append("  ");
            }

            // Html.fromHtml turns the font tags into coloured spans; the other text is passed
            // through as markup too.
            prizeTitleText.setText(Html.fromHtml(sb.toString()));
            titleContainer.setVisibility(View.VISIBLE);
        }
    }

    public void initHuiGuanTan(ConfigModelBean bean) {
        if (bean == null) {
            return;
        }
        // Kept for onItemClick, which compares the server's NowDate against each tab's start date.
        configModel = bean;
        // The tab index comes from the server dates and is applied through switchTab at the end.
        // When it equals currentTab, the guard in switchTab skips the colour update and the goods
        // reload.
        int i = DataFormatUtils.switchHuiGuanTab(bean.NowDate, bean.OptimizationDate, bean.DrinksDate, bean.FoodDate, bean.BumperDate);
        // Each tab label shows its start date, converted by changeDataFromServer, followed by the
        // fixed suffix.
        tabText1.setText(DataFormatUtils.changeDataFromServer(bean.OptimizationDate) + "正式开启");
        tabText2.setText(DataFormatUtils.changeDataFromServer(bean.DrinksDate) + "正式开启");
        tabText3.setText(DataFormatUtils.changeDataFromServer(bean.FoodDate) + "正式开启");
        tabText4.setText(DataFormatUtils.changeDataFromServer(bean.BumperDate) + "正式开启");
        switchTab(i);

    }

    public void initChaoShi(StatisticsModelBean bean) {
        if (bean == null) {
            return;
        }
        // Shows the store name, the order count as a plain integer, and the order amount and
        // frozen balance formatted by getDoubleTwo.
        supermarketNameText.setText(bean.SupermarketName + "：");
        orderCountText.setText(String.valueOf(bean.OrderCount));
        orderAmountText.setText(DataFormatUtils.getDoubleTwo(bean.OrderAmount));
        frozenBalanceText.setText(DataFormatUtils.getDoubleTwo(bean.FrozenBalance));

    }

    /**
     * pager becomes PageIndex and tab becomes SpecialThemeType. switchTab passes its 0-based index
     * plus 1, so tab 0 requests theme type 1.
     */
    public void getGoodData(int pager, int tab) {

        RequestParams requestParams = new RequestParams();
        requestParams.put("UserId", user == null ? "" : user.getuId());
        requestParams.put("SsId", user == null ? "" : user.getSsId());
        requestParams.put("SupermarketID", user == null ? "" : user.getSupmarketId());
        requestParams.put("PageIndex", pager);
        requestParams.put("PageSize", pageSize);
        requestParams.put("SpecialThemeType", tab);
        // The page number is also passed to the callback, so the response handler knows which page
        // it received.
        HttpUtils.post(this, AppConstants.specialThemeGoodsUrl, requestParams, new SpringGoodsCallback(this, this, SpringActivityGoodResponse.class, pager));
    }

    public void initFenLei() {
        // The array order fixes each image's tag: spring_tab1 gets tag 0, spring_tab7 gets tag 6,
        // and onClick routes by that tag.
        int[] imgArr = {com.alveno.cs.R.drawable.spring_tab1, com.alveno.cs.R.drawable.spring_tab2, com.alveno.cs.R.drawable.spring_tab3, com.alveno.cs.R.drawable.spring_tab4, com.alveno.cs.R.drawable.spring_tab5, com.alveno.cs.R.drawable.spring_tab6, com.alveno.cs.R.drawable.spring_tab7};
        fenLeiCount = imgArr.length;
        for (int i = 0; i < imgArr.length; i++) {
            ImageView img = new ImageView(this);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            fenLeiView.addView(img);
            img.setImageResource(imgArr[i]);
            img.setOnClickListener(this);
            // The Integer tag is what onClick uses to tell these images apart from the other
            // clickable views.
            img.setTag(i);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        // Visitors are intercepted before any handling, including tab switches and category
        // images.
        if (MyApplication.getInstance().isVisitor()) {
            HomeSectionFactory.getInstance(this).intercept(this);
            return;
        }

        // Any ImageView carrying a tag is treated as a category image and the method returns after
        // routing it. Only initFenLei sets tags in this class, and they are Integers, so the cast
        // holds for those views.
        if (v instanceof ImageView && v.getTag() != null) {

            int index = (int) v.getTag();
            switch (index) {
                case 0:
                    // The first category alone passes an argument, a fresh ShakeFromBean; the
                    // others pass null.
                    ActivityNavigator.turnToActivity(this, SpringShakeActivity.class, new ShakeFromBean());
                    break;
                case 1:
                    //超市预存款
                    ActivityNavigator.turnToActivity(this, PreStoreActivity.class,null);
                    break;
                case 2:
                    ActivityNavigator.turnToActivity(this, LotteryCarActivity.class,null);
                    break;
                case 3:
                    ActivityNavigator.turnToActivity(this, LotteryPhoneActivity.class,null);
                    break;
                case 4:
                    //订货冠军
                    ActivityNavigator.turnToActivity(this, OrderWinnerActivity.class,null);
                    break;
                case 5:
                    ActivityNavigator.turnToActivity(this, OrderFundActivity.class,null);
                    break;
                case 6:
                    ActivityNavigator.turnToActivity(this, ServiceStarsActivity.class,null);
                    break;

            }
            return;
        }
        switch (v.getId()) {
            case com.alveno.cs.R.id.img_qinghongbao:
                // The red-envelope button needs non-blank input and a network connection, checked
                // in that order, before anything is sent.
                if (TextUtils.isEmpty(redPackageEdit.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请输入红包口令", Toast.LENGTH_SHORT);
                    return;
                }
                if (!CommonUtils.isNetworkConnected(this)) {
                    ToastUtils.showToast(this, "当前网络不可用，请检查网络", Toast.LENGTH_SHORT);
                    return;
                }
                String sUrl = AppConstants.redPackageByPwdUrl;
                String sParamStr = redPackageEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(sParamStr)) {
                    // Shows a loading dialog, passing false where the page loads in getData pass
                    // true, before posting the code.
                    CommonUtils.showDialogForLoading(context, "正在加载...", false);
                    RequestParams params = new RequestParams();
                    // The code is sent as ParamStr along with the current user's supermarket id.
                    // SpringRpMoneyHandler receives the reply, which showRedPackageResult can turn
                    // into a dialog.
                    params.put("ParamId", UserManager.getInstance().getCurrentUser().getSupmarketId());
                    params.put("ParamStr", sParamStr);
                    HttpUtils.post(SpringActivity.this, sUrl, params, new SpringRpMoneyHandler(SpringActivity.this));
                }
                break;
            case com.alveno.cs.R.id.tv_spring_rg_rule:
                // Whatever was typed is forwarded as keyWord, even an empty string.
                String rpContent = redPackageEdit.getText().toString().trim();
                Bundle bundle = new Bundle();
                bundle.putString("keyWord", rpContent);
                ActivityNavigator.turnToActivityWithBundle(SpringActivity.this, GetRedEnvelopeActivity.class, bundle);
                break;
            case com.alveno.cs.R.id.img_gonglue:
                WebBean webBean = new WebBean("春雷攻略", AppConstants.springActivityUrl);
                ActivityNavigator.turnToNormalWebActivity(SpringActivity.this, webBean);
                break;
            case com.alveno.cs.R.id.iv_spring_xunkouling:
                // This entry opens the same screen as the rule link but passes the value 1 instead
                // of a bundle.
                ActivityNavigator.turnToActivity(this, GetRedEnvelopeActivity.class, 1);
                break;
            case com.alveno.cs.R.id.img_dinghuohui:
                ActivityNavigator.turnToActivity(context, DingHuoHuiActivity.class, null);
                break;
            // The four tab containers map to indexes 0 to 3 in switchTab.
            case com.alveno.cs.R.id.rb_1:
                switchTab(0);
                break;
            case com.alveno.cs.R.id.rb_2:
                switchTab(1);
                break;
            case com.alveno.cs.R.id.rb_3:
                switchTab(2);
                break;
            case com.alveno.cs.R.id.rb_4:
                switchTab(3);
                break;
        }
    }

    public void switchTab(int tab) {
        // Re-selecting the current tab does nothing, so no duplicate request is sent.
        if (currentTab == tab) {
            return;
        }
        currentTab = tab;
        // The selected tab container gets #FF9813 and its label #FC8608; the others get #AB0B21
        // and #ED0345. The title image changes to match. An index outside 0 to 3 changes no
        // colours but still updates currentTab.
        switch (tab) {
            case 0:
                titleImage.setImageResource(com.alveno.cs.R.drawable.youxuan);
                tab1.setBackgroundColor(Color.parseColor("#FF9813"));
                tab2.setBackgroundColor(Color.parseColor("#AB0B21"));
                tab3.setBackgroundColor(Color.parseColor("#AB0B21"));
                tab4.setBackgroundColor(Color.parseColor("#AB0B21"));
                tabText1.setBackgroundColor(Color.parseColor("#FC8608"));
                tabText2.setBackgroundColor(Color.parseColor("#ED0345"));
                tabText3.setBackgroundColor(Color.parseColor("#ED0345"));
                tabText4.setBackgroundColor(Color.parseColor("#ED0345"));
                break;
            case 1:
                titleImage.setImageResource(com.alveno.cs.R.drawable.dianfeng);
                tab1.setBackgroundColor(Color.parseColor("#AB0B21"));
                tab2.setBackgroundColor(Color.parseColor("#FF9813"));
                tab3.setBackgroundColor(Color.parseColor("#AB0B21"));
                tab4.setBackgroundColor(Color.parseColor("#AB0B21"));
                tabText1.setBackgroundColor(Color.parseColor("#ED0345"));
                tabText2.setBackgroundColor(Color.parseColor("#FC8608"));
                tabText3.setBackgroundColor(Color.parseColor("#ED0345"));
                tabText4.setBackgroundColor(Color.parseColor("#ED0345"));
                break;
            case 2:
                titleImage.setImageResource(com.alveno.cs.R.drawable.shengyan);
                tab1.setBackgroundColor(Color.parseColor("#AB0B21"));
                tab2.setBackgroundColor(Color.parseColor("#AB0B21"));
                tab3.setBackgroundColor(Color.parseColor("#FF9813"));
                tab4.setBackgroundColor(Color.parseColor("#AB0B21"));
                tabText1.setBackgroundColor(Color.parseColor("#ED0345"));
                tabText2.setBackgroundColor(Color.parseColor("#ED0345"));
                tabText3.setBackgroundColor(Color.parseColor("#FC8608"));
                tabText4.setBackgroundColor(Color.parseColor("#ED0345"));
                break;
            case 3:
                titleImage.setImageResource(com.alveno.cs.R.drawable.fengshou);
                tab1.setBackgroundColor(Color.parseColor("#AB0B21"));
                tab2.setBackgroundColor(Color.parseColor("#AB0B21"));
                tab3.setBackgroundColor(Color.parseColor("#AB0B21"));
                tab4.setBackgroundColor(Color.parseColor("#FF9813"));
                tabText1.setBackgroundColor(Color.parseColor("#ED0345"));
                tabText2.setBackgroundColor(Color.parseColor("#ED0345"));
                tabText3.setBackgroundColor(Color.parseColor("#ED0345"));
                tabText4.setBackgroundColor(Color.parseColor("#FC8608"));
                break;
        }

        // Goods load only outside the first mode, always from page 1. For example, switchTab(2)
        // sends PageIndex 1 with SpecialThemeType 3.
        if (!isPreheat) {
            pageIndex = 1;
            getGoodData(pageIndex, tab + 1);
        }
    }

    @Override
    public void onItemClick(SpringActityGoodItemBean item) {
        // Visitors are intercepted. For other users a null item is ignored.
        if (MyApplication.getInstance().isVisitor()) {
            HomeSectionFactory.getInstance(this).intercept(this);
        } else if (item != null) {
            // Without config there is no date check, and the item opens directly.
            if (configModel != null) {
                // The comparison uses the server's NowDate, not the device clock, after replaceT
                // converts each date before parsing to milliseconds.
                long nowTime = DataFormatUtils.getMillisecondsFromString(DataFormatUtils.replaceT(configModel.NowDate));
                long time1 = DataFormatUtils.getMillisecondsFromString(DataFormatUtils.replaceT(configModel.OptimizationDate));
                long time2 = DataFormatUtils.getMillisecondsFromString(DataFormatUtils.replaceT(configModel.DrinksDate));
                long time3 = DataFormatUtils.getMillisecondsFromString(DataFormatUtils.replaceT(configModel.FoodDate));
                long time4 = DataFormatUtils.getMillisecondsFromString(DataFormatUtils.replaceT(configModel.BumperDate));
                // Only the start date of the current tab matters. For example, with currentTab 1
                // and NowDate earlier than DrinksDate, the tip is shown and no page opens. With
                // currentTab still -1 no branch matches and the item opens.
                if (currentTab == 0) {
                    if (nowTime < time1) {
                        showTost();
                        return;
                    }
                } else if (currentTab == 1) {
                    if (nowTime < time2) {
                        showTost();
                        return;
                    }
                } else if (currentTab == 2) {
                    if (nowTime < time3) {
                        showTost();
                        return;
                    }
                } else if (currentTab == 3) {
                    if (nowTime < time4) {
                        showTost();
                        return;
                    }
                }
            }

            //跳转商品详情页
            ActivityNavigator.turnToGoodDetailActivity(this, String.valueOf(item.GoodsID));
        }
    }

    public void showTost() {
        // Shows notStartedTip, which onItemClick uses when a tab's start date has not been
        // reached.
        CustomToast.showToast(context, 0, notStartedTip);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Logs the springActivityUI analytics event on every resume, not just on creation.
        MobclickAgent.onEvent(this, "springActivityUI");
    }
}
