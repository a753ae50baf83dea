/*
 * Runs the order confirmation screen: it loads a preview of the chosen goods from the server,
 * shows the receiving supermarket and a price breakdown, lets the user pick payment methods, a
 * coupon and the wallet, and then submits the order. onCreate caches the current user's ids,
 * bindViews builds the list header and footer, and loadOrderData posts either cart ids or a single
 * goods id to the confirm endpoint, passing the reply to SureOrderHandler. The static helpers
 * showSupermarketInfo and initPriceInfo fill the header and price section from orderInfo and
 * cartShopGoods, and initPriceInfo ends by calling refreshTotals. Price state lives in shared
 * fields (totalPrice, couponAmount, redPackageBalance, accountPrice, finalMoney), and
 * refreshTotals recomputes finalMoney after each coupon, wallet or payment change. The pay button
 * checks the balance and password rules, then either opens a password dialog or calls payRequest
 * with getRequestParams(null).
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.adapter.SureOrderAdapter;
import com.alveno.cs.customview.SureOrderItem;
import com.alveno.cs.customview.ThreeImageListLayout;
import com.alveno.cs.entity.CartGoodsInfo;
import com.alveno.cs.entity.CartShopGoodsInfo;
import com.alveno.cs.entity.CouponeItem;
import com.alveno.cs.entity.JavaSureOrderInfo;
import com.alveno.cs.entity.JavaSureOrderSmInfo;
import com.alveno.cs.entity.User;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.EventTracker;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ListDialog;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.util.ToastUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so every clickable row, payment item and the pay button
 * registered in bindViews is routed through the single onClick switch on view id.
 */
public class SureOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 跳转页面的标识
     */
    private int source;

    /**
     * 商品编号
     */
    String goodsId = "";

    /**
     * 商品数量
     */
    String goodsCount = "";

    /**
     * Read once in onCreate from MyApplication; getRequestParams asks MyApplication again rather
     * than reading this field.
     */
    boolean salesmanMode = false;

    /**
     * Cached in onCreate; the ids below are copied out of it once, so later changes to the
     * logged-in user are not seen by this screen except where onClick re-reads isHavePayPwd.
     */
    private User currentUser;

    private int userId;

    private String token;

    private int supermarketId;

    private int provinceId;

    private int cityId;

    private int districtId;

    private int shopSsId;

    String cellPhone;

    /**
     * Request codes are public static and not final; onActivityResult matches results against
     * them, so both values must stay distinct.
     */
    public static int goodsListRequestCode = 1;

    public static int couponRequestCode = 2;

    private int pendingIndex = 0;
    private int couponIndex = 0;

    /**
     * 超市名称
     */
    private String ssName;

    /* 订单的金额 */
    public TextView totalMoneyText;
    /**
     * Shows the discount total; it is looked up in bindViews but nothing in this class writes to
     * it.
     */
    public TextView sumText;

    TextView shopNameText ;

    TextView phoneText ;

    TextView addressText ;

    TextView chooseCouponsText ;

    TextView couponCountText;

    RelativeLayout chooseCouponsLayout;

    private TextView goAroundText;

    /* 商品总额 */
    TextView totalText;
    /**
     * These discount labels and the goods image list are static so other classes can reach them,
     * which means they outlive the activity; onDestroy clears them only when they belong to the
     * instance being destroyed.
     */
    public static TextView cheapText ;
    public static TextView cheapText2 ;
    public static TextView redPackageText ;
    /**
     * Wallet opt-in; refreshTotals and both wallet-amount calculations ignore it whenever cash on
     * delivery is checked.
     */
    private CheckBox redPackageCheckBox ;
    TextView redPackageAccountText;

    /* 支付方式 */
    SureOrderItem payOnDeliveryItem;
    /**
     * Online and balance payment may be checked together, but cash on delivery excludes both (see
     * changePayWay).
     */
    SureOrderItem payOnlineItem;
    SureOrderItem payOnRemainItem;

    Handler handler = new Handler();

    private boolean isFirstLoad = true;

    boolean isLoading = false;

    String goodsIdsJson = "";

    /**
     * 支付方式 0货到付款 1在线支付 2余额支付
     */
    int payWay = 1;

    /**
     * Copied in onCreate, but the pay-button check asks UserManager again, so a password set
     * meanwhile is honoured there.
     */
    private boolean havePayPwd;

    boolean payOnlineOnly = false;
    /**
     * Set to true by initPriceInfo as soon as one cart item or shop rules out cash on delivery.
     */
    boolean codForced = false;

    /**当没有有效优惠券时，就把优惠券的布局隐藏*/
    LinearLayout youhuiLayout;
    View youhuiLine;

    /**
     *  优惠券是否是全面卷标志*/
    int couponIsNewType = 0;

    /** 最终的金额 */
    private double finalMoney = 0d;

    /** 优惠券ID */
    int selectedCouponId;

    /** 托管钱包金额 */
    double redPackageBalance;

    /** 账户余额 */
    double accountPrice;

    double couponAmount;//优惠券金额

    /** 购物车的商品 */
    public static ThreeImageListLayout goodsImageList;

    /** 商品总金额 */
    public static double totalPrice;

    /**
     * cartShopGoods is what initPriceInfo prices, while orderInfo.goods is what gets submitted and
     * is edited on the goods list screen.
     */
    List<CartShopGoodsInfo> shopGoodsList;

    /**
     * Taken from the "isYjGoods" intent extra in loadOrderData; it is sent as is_mercenary, picks
     * order_source and blocks opening the goods list from the image strip.
     */
    public boolean isMercenary = false;

    private SureOrderAdapter orderAdapter;

    CouponeItem selectedCoupon;

    RelativeLayout noInternetLayout, bottomLayout, contentLayout, redPackageLayout ;

    ExpandableListView orderListView;

    JavaSureOrderInfo orderInfo = new JavaSureOrderInfo();

    LinearLayout timeoutLayout;
    private TextView totalLabelText;
    TextView retryText;

    /**可用优惠券的list*/
    List<CouponeItem> usableCoupons;

    List<CartShopGoodsInfo> cartShopGoods = new ArrayList<>();

    /**
     * 显示收货超市的信息
     */
    static void showSupermarketInfo(SureOrderActivity activity) {
        // Fills the header from orderInfo.sm, so orderInfo must already hold the server reply when
        // this runs.
        JavaSureOrderSmInfo sm = activity.orderInfo.sm;
        activity.phoneText.setText(sm.Phone);
        if (!TextUtils.isEmpty(sm.SupermarketName)) {
            String name = sm.SupermarketName;
            /*名称过长时截断显示*/
            if (name.length() > 10) {
                activity.shopNameText.setText(name.substring(0, 10) + "...");
            } else {
                activity.shopNameText.setText(name);
            }
        } else {
            // With no name, the name view is hidden rather than left blank.
            activity.shopNameText.setVisibility(View.GONE);
        }
        // The full address is the orderInfo address prefix joined directly with the supermarket's
        // receipt address, with no separator; getRequestParams builds detailInfo the same way.
        activity.addressText.setText(activity.orderInfo.address + sm.ReceiptAddress);
    }

    /**
     * 计算商品总额并初始化支付方式、托管钱包和优惠券
     */
    static void initPriceInfo(SureOrderActivity activity) {
        // Reset before summing, because totalPrice is static and otherwise an earlier order's
        // total would carry over.
        totalPrice = 0.0;
        activity.redPackageBalance = activity.orderInfo.redAccount;
        activity.accountPrice = activity.orderInfo.accountPrice;
        activity.payOnRemainItem.setText("余额支付(账户余额 "
                + CommonUtils.formatPrice(activity.accountPrice) + " 元)");
        activity.redPackageAccountText.setText(CommonUtils.formatPrice(activity.redPackageBalance) + "元");
        // An account balance of exactly zero disables the balance option; any nonzero balance
        // enables it again.
        if (activity.accountPrice == 0.0) {
            activity.payOnRemainItem.mySetEnabled(false);
        } else {
            activity.payOnRemainItem.mySetEnabled(true);
        }
        int shopCount = activity.cartShopGoods.size();
        for (int i = 0; i < shopCount; i++) {
            int goodsSize = activity.cartShopGoods.get(i).goodsInfoList.size();
            for (int j = 0; j < goodsSize; j++) {
                CartGoodsInfo cartInfo = activity.cartShopGoods.get(i).goodsInfoList.get(j).cartInfo;
                // Each line adds price times count using the decimal helpers, e.g. price 2.5 and
                // count 4 add 10.0 to the total.
                double goodsTotal = CommonUtils.decimalMul(cartInfo.GoodsPrice, cartInfo.Count);
                totalPrice = CommonUtils.decimalAdd(totalPrice, goodsTotal);
                int activityType = cartInfo.ActivityType;
                boolean specialPrice = cartInfo.priceType == 2;
                int shopPayWay = activity.cartShopGoods.get(i).shopInfo.ShopPayWay;
                /*这些商品或店铺不支持货到付款*/
                if (activityType == 1 || activityType == 2 || activityType == 8 || specialPrice || shopPayWay == 1) {
                    activity.payOnDeliveryItem.mySetEnabled(false);
                    activity.codForced = true;
                }
            }
        }
        activity.totalText.setText("¥" + CommonUtils.formatPrice(totalPrice));
        // With no usable coupons, the coupon row and its line are hidden, the wallet row shows
        // only for a nonzero balance, and the whole discount block disappears when both rows are
        // gone.
        if (activity.orderInfo != null && activity.orderInfo.usableCouponCount == 0) {
            if (activity.redPackageBalance == 0.0) {
                activity.redPackageLayout.setVisibility(View.GONE);
            } else {
                activity.redPackageLayout.setVisibility(View.VISIBLE);
            }
            activity.chooseCouponsLayout.setVisibility(View.GONE);
            activity.youhuiLine.setVisibility(View.GONE);
            if (activity.redPackageLayout.getVisibility() == View.GONE
                    && activity.chooseCouponsLayout.getVisibility() == View.GONE) {
                activity.youhuiLayout.setVisibility(View.GONE);
            } else {
                activity.youhuiLayout.setVisibility(View.VISIBLE);
            }
            activity.totalMoneyText.setText("¥" + CommonUtils.formatPrice(totalPrice));
            activity.couponAmount = 0.0;
        } else {
            // With usable coupons, the coupon row is shown; the wallet row is only ever hidden
            // here, never made visible.
            activity.chooseCouponsLayout.setVisibility(View.VISIBLE);
            activity.youhuiLine.setVisibility(View.VISIBLE);
            if (activity.redPackageBalance == 0.0) {
                activity.redPackageLayout.setVisibility(View.GONE);
            }
            activity.usableCoupons = activity.orderInfo.usableCoupons;
            /*默认使用第一张可用优惠券*/
            if (activity.usableCoupons != null && !activity.usableCoupons.isEmpty()
                    && totalPrice > activity.usableCoupons.get(0).getCouponAmount()) {
                activity.selectedCouponId = activity.usableCoupons.get(0).getID();
                activity.couponCountText.setText("" + activity.usableCoupons.size());
                activity.selectedCoupon = activity.usableCoupons.get(0);
                activity.chooseCouponsText.setText(String.format("已抵用%1$s元",
                        CommonUtils.formatPrice(activity.selectedCoupon.getCouponAmount())));
                activity.couponAmount = activity.selectedCoupon.getCouponAmount();
                activity.couponIsNewType = activity.selectedCoupon.isNew;
            } else {
                activity.couponAmount = 0.0;
                activity.couponCountText.setText("0");
            }
        }
        // Recomputes finalMoney and every total label from the values set above, so the wallet
        // checkbox state is also taken into account.
        activity.refreshTotals();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sureorder);
        context = this;
        // Defaults to 0 (cart checkout) when the extra is missing; loadOrderData treats 1 as a
        // single-goods purchase.
        source = getIntent().getIntExtra("Source", 0);
        currentUser = UserManager.getInstance().getCurrentUser();
        userId = currentUser.getuId();
        // The token is stored as text, whatever type getToken returns.
        token = String.valueOf(currentUser.getToken());
        supermarketId = currentUser.getSupmarketId();
        ssName = currentUser.getSsName();
        provinceId = currentUser.getProvinceId();
        cityId = currentUser.getCityId();
        districtId = currentUser.getDistriceId();
        shopSsId = currentUser.getSsId();
        havePayPwd = currentUser.isHavePayPwd();
        cellPhone = currentUser.getCellPhone();
        salesmanMode = MyApplication.getInstance().isSalesmanMode();
        // Views must be bound before loadOrderData, because it toggles the no-internet and content
        // layouts and the reply fills header and footer views.
        bindViews();
        loadOrderData();
    }

    /**
     * 过滤特殊字符
     */
    public static String StringFilter(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[`~!=%'\\-<>]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    @Override
    protected final void bindViews() {
        /**订单列表*/
        orderListView = (ExpandableListView) findViewById(R.id.elv_sureorderId);

        /**总金额*/
        totalMoneyText = (TextView) findViewById(R.id.tv_sureorder_totalmoneyId);

        /**没网络*/
        noInternetLayout = (RelativeLayout) findViewById(R.id.i_sureorder_noInternet);

        /**超时*/
        timeoutLayout = (LinearLayout) findViewById(R.id.i_server_timeout);

        // Looked up here, but no click listener is attached to it in this class.
        retryText = (TextView) findViewById(R.id.tv_retry);

        /**内容*/
        contentLayout = (RelativeLayout) findViewById(R.id.rl_sureorderId);

        /**底部：总金额跟确定按钮*/
        bottomLayout = (RelativeLayout) findViewById(R.id.ll_bottomId);

        totalLabelText = (TextView) findViewById(R.id.tv_totalId);

        /**确定订单按钮*/
        findViewById(R.id.btn_sureorder_payId).setOnClickListener(this);

        /**订单列表头布局*/
        headerView = View.inflate(this, R.layout.elv_sureorder_head, null);

        /**收货超市的名称*/
        shopNameText = (TextView) headerView.findViewById(R.id.tv_sureorder_shopnameId);

        /**收货超市的联系方式*/
        phoneText = (TextView) headerView.findViewById(R.id.tv_sureorder_phoneId);

        addressText = (TextView) headerView.findViewById(R.id.tv_sureorder_addressId);

        // Header and footer are added before setAdapter at the end of this method.
        orderListView.addHeaderView(headerView);

        /**订单列表底部*/
        footerView = View.inflate(this, R.layout.elv_sureorder_foot, null);

        /**选择优惠券的数量*/
        couponCountText = (TextView) footerView.findViewById(R.id.tv_sureorder_couponscount);

        /**已选择的优惠券*/
        chooseCouponsText = (TextView) footerView.findViewById(R.id.tv_sureorder_choosecoupons);

        /**选择优惠券布局*/
        chooseCouponsLayout = (RelativeLayout) footerView.findViewById(R.id.rl_sureorder_choosecoupons);

        /**优惠券布局上面的线*/
        youhuiLine = footerView.findViewById(R.id.v_sureorder_youhui_line);

        /**红包布局*/
        redPackageLayout = (RelativeLayout) footerView.findViewById(R.id.rl_sureorder_redpackage);

        /**优惠券红包布局*/
        youhuiLayout = (LinearLayout) footerView.findViewById(R.id.ll_sureorder_youhuiLayout);

        // Both the image row and the message row open the goods list screen (see onClick).
        footerView.findViewById(R.id.ll_imgs).setOnClickListener(this);

        footerView.findViewById(R.id.ll_message).setOnClickListener(this);

        chooseCouponsLayout.setOnClickListener(this);

        redPackageLayout.setOnClickListener(this);

        /**货到付款*/
        payOnDeliveryItem = (SureOrderItem) footerView.findViewById(R.id.payondelivery);

        /**在线支付*/
        payOnlineItem = (SureOrderItem) footerView.findViewById(R.id.payonline);

        /**余额支付*/
        payOnRemainItem = (SureOrderItem) footerView.findViewById(R.id.payonremain);

        /**托管钱包checkbox*/
        redPackageCheckBox = (CheckBox)footerView.findViewById(R.id.cb_sureOder_redpackage);

        /**托管钱包金额*/
        redPackageAccountText = (TextView)footerView.findViewById(R.id.tv_sureorder_redPackageAccount);

        /**订单商品总金额*/
        totalText = (TextView) footerView.findViewById(R.id.tv_sureorder_totalId);

        /**优惠券折扣*/
        cheapText = (TextView) footerView.findViewById(R.id.tv_sureorder_cheapId);

        cheapText2 = (TextView) footerView.findViewById(R.id.tv_sureorder_cheapId2);

        /**托管钱包折扣*/
        redPackageText = (TextView)footerView.findViewById(R.id.tv_sureorder_redPackageId);

        /**优惠金额总额*/
        sumText = (TextView) footerView.findViewById(R.id.tv_sureorder_sum);

        /**商品图片收缩列表*/
        goodsImageList = (ThreeImageListLayout) footerView.findViewById(R.id.ll_sureorder_imgList);

        payOnDeliveryItem.setOnClickListener(this);
        payOnlineItem.setOnClickListener(this);
        payOnRemainItem.setOnClickListener(this);
        goodsImageList.setOnClickListener(this);

        orderListView.addFooterView(footerView);
        // A second footer holding a full-width, 1-pixel-high transparent view is appended after
        // the main footer.
        RelativeLayout relativeLayout = new RelativeLayout(this);
        View view = new View(this);
        view.setBackgroundColor(getResources().getColor(R.color.transparent));
        relativeLayout.addView(view,RelativeLayout.LayoutParams.MATCH_PARENT,1);
        orderListView.addFooterView(relativeLayout);

        // The cast requires the list's parent to be a RelativeLayout; the listener receives these
        // params to change them later.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) orderListView.getLayoutParams();

        // Registered as a global layout listener on the bottom bar, so it runs on each layout pass
        // of that bar, with the activity and the list's layout params.
        BottomMarginLayoutListener bottomLayoutListener = new BottomMarginLayoutListener(this,layoutParams);
        ViewTreeObserver viewTreeObserver = bottomLayout.getViewTreeObserver();

        viewTreeObserver.addOnGlobalLayoutListener(bottomLayoutListener);
        // Starts with an empty list; the goods are supplied after the server reply arrives.
        orderAdapter = new SureOrderAdapter(this, new ArrayList<>());
        orderListView.setAdapter(orderAdapter);
    }

    /**
     * Header and footer are fields so that bindViews can look up their child views after inflating
     * them.
     */
    private View footerView;

    private View headerView;

    final void loadOrderData() {
        // When offline, only the no-internet layout stays visible, and its "go around" button
        // opens settings through OpenSettingClickListener; no request is sent.
        if (!CommonUtils.isNetworkConnected(getApplicationContext())) {
            noInternetLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            timeoutLayout.setVisibility(View.GONE);
            goAroundText = (TextView) findViewById(R.id.iv_withoutinternet_goaround);
            goAroundText.setOnClickListener(new OpenSettingClickListener(this));
        } else {
            // The loading dialog is opened here and is left for the response handler to dismiss.
            CommonUtils.showDialogForLoading(this, getResources().getString(R.string.dialog_text), false);
            noInternetLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            JSONObject jo = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // Source 1 sends a single goods id and count from the extras; source 0 sends the
            // cart's ids in goods_ids and leaves goods_id and goods_count empty.
            if (source == 1) {
                goodsId = getIntent().getStringExtra("goods_id");
                goodsCount = getIntent().getStringExtra("goods_count");
                isMercenary = getIntent().getBooleanExtra("isYjGoods", false);
            } else if (source == 0) {
                isMercenary = getIntent().getBooleanExtra("isYjGoods", false);
                String jsonStr = getIntent().getStringExtra("json");
                String[] ids = new String[0];
                if (jsonStr.contains(",")) {
                    // The "json" extra is a comma-separated id list, e.g. "12,15," gives
                    // ["12","15"]; empty pieces from trailing commas are skipped below.
                    ids = jsonStr.split(",");
                }
                for (String id : ids) {
                    if (!TextUtils.isEmpty(id)) {
                        jsonArray.put(id);
                    }
                }
            }

            try {
                /*商品id数组*/
                jo.put("goods_ids", jsonArray);
                /*页面来源*/
                jo.put("isRelCart", source);
                /*商品的数量*/
                jo.put("goods_count", goodsCount);
                /*商品的id*/
                jo.put("goods_id", goodsId);
                /*超市的id*/
                jo.put("sm_id", supermarketId);
                /*是否为义卖区商品1为是 0为否*/
                jo.put("is_mercenary", isMercenary ? 1 : 0);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String queryOrdersUrl = AppConstants.confirmOrderUrl;
            // The reply is handled by SureOrderHandler, which gets this activity.
            HttpUtils.post(context, queryOrdersUrl, jo, new SureOrderHandler(this));/* 执行请求 */
        }
    }

    /**
     * 显示支付方式选择对话框
     */
    public void showPayMentDialog() {
        /*用户保存支付弹窗显示状态 true：显示 false：不显示*/
        boolean isShow = PreferenceUtils.getBoolean(getContext(), "preName", "is_show_sureOrderPayWayPop", true);
        // The preference defaults to true, so the dialog is shown until the stored flag is set to
        // false.
        if (isShow) {
            DialogUtils.createCenterCheckPop(this, new PayWayCheckListener(this), payOnlineItem, payOnRemainItem, payOnDeliveryItem);
        }
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // Both analytics agents record the click before the switch handles it.
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);

        // 去支付
        String submitUrl = AppConstants.toSubmitOrderUrl;
        switch (v.getId()) {
            case R.id.btn_sureorder_payId:
                /*避免用户重复点击*/
                if (!CommonUtils.isFastClick()) {
                    // Only blocks when balance is the sole method; e.g. finalMoney 80 with an
                    // account balance of 50 shows the shortage toast, while balance plus online
                    // payment lets online cover the rest.
                    if (!payOnDeliveryItem.isCheck() && !payOnlineItem.isCheck() && payOnRemainItem.isCheck() && finalMoney > accountPrice){
                        ToastUtils.showToast(getContext(),R.string.shortOfaccountMoney,Toast.LENGTH_SHORT);
                        break;
                    }

                    new StringBuilder(" has pay pws = ").append(UserManager.getInstance().getCurrentUser().isHavePayPwd());

                    /*未设置支付密码时提示去设置*/
                    if (!UserManager.getInstance().getCurrentUser().isHavePayPwd() && ((redPackageBalance > 0 && redPackageCheckBox.isChecked() && !payOnDeliveryItem.isCheck()) ||
                            (accountPrice > 0 && payOnRemainItem.isCheck()))){
                        CommonUtils.showDialog(SureOrderActivity.this,
                                getContext().getResources().getString(R.string.no_pay_psw_note_sureorder),
                                "前往设置","",new BoundPhoneClickListener(this),null,false);
                        break;
                    }

                    // Wallet amount is the smaller of the wallet balance and the total minus
                    // coupon, e.g. total 100, coupon 10, wallet 30 gives 30; with wallet 120 it
                    // gives 90.
                    double redPayMoney = 0d;
                    if (redPackageBalance != 0){
                        if (CommonUtils.decimalSubtract(totalPrice, couponAmount) > 0 && redPackageCheckBox.isChecked() && !payOnDeliveryItem.isCheck()){
                            if (CommonUtils.decimalSubtract(totalPrice, couponAmount) > redPackageBalance){
                                redPayMoney = redPackageBalance;
                            }else{
                                redPayMoney = CommonUtils.decimalSubtract(totalPrice, couponAmount);
                            }
                        }
                    }

                    double accountPayMoney = 0d;
                    // accountPayMoney is set to 1 only to mark that something is still left after
                    // coupon and wallet; the real amount is computed in getRequestParams.
                    if (payOnRemainItem.isCheck()){
                        if (CommonUtils.decimalSubtract(totalPrice, CommonUtils.decimalAdd(couponAmount, redPayMoney)) > 0){
                            accountPayMoney = 1;
                        }
                    }

                    // Balance payment with an amount left needs the password first, so
                    // PayConfirmListener receives the submit URL; otherwise the order is submitted
                    // without a password.
                    if (payOnRemainItem.isCheck() && accountPayMoney > 0){
                            ListDialog.showInputPwdDialog(this, new PayConfirmListener(this,submitUrl));
                    }else{
                        payRequest(submitUrl, getRequestParams(null));
                    }
                }
                break;
            case R.id.ll_imgs:
            case R.id.ll_message:
                gotoGoodListActivity();
                break;
            case R.id.ll_sureorder_imgList:
                // For mercenary goods the image strip does nothing, although the image and message
                // rows above still open the list.
                if (!isMercenary) {
                    gotoGoodListActivity();
                }
                break;
            case R.id.rl_sureorder_choosecoupons: /* 选择优惠券 */
                EventTracker.getInstance().onEvent("sureOrder_chooseCoupons");

                Intent intent = new Intent(this, ChooseCouponsActivity.class);
                Bundle bundle = new Bundle();
                // The coupon screen gets the usable list and the current selection, and its choice
                // comes back through onActivityResult under couponRequestCode.
                bundle.putSerializable("couponeItems", (Serializable) usableCoupons);
                bundle.putSerializable("bean", selectedCoupon);

                intent.putExtra("coupones", bundle);

                startActivityForResult(intent, couponRequestCode);
                break;

            case R.id.rl_sureorder_redpackage:/*托管钱包布局*/
                if (redPackageCheckBox != null){
                    // The tap lands on the whole row, so the checkbox is toggled by hand here and
                    // the totals are recomputed at once.
                    redPackageCheckBox.setChecked(!redPackageCheckBox.isChecked());
                    refreshTotals();
                }
                break;
            case R.id.payonline: /*在线支付*/
                changePayWay(1, payOnlineItem);
                break;

            case R.id.payonremain: /*余额支付*/
                changePayWay(2, payOnRemainItem);

                break;
            case R.id.payondelivery: /*货到付款*/
                changePayWay(0, payOnDeliveryItem);

                break;

            default:
                break;
        }
    }

    public void gotoGoodListActivity() {
        Intent intent = new Intent();
        // 加载列表数据
        Bundle dataBundle = new Bundle();
        dataBundle.putSerializable("orderConfirmExtendItems", (Serializable) orderInfo.goods);
        dataBundle.putString("date", orderInfo.now_time);
        intent.putExtras(dataBundle);
        intent.setClass(SureOrderActivity.this, SureOrderGoodListActivity.class);
        startActivityForResult(intent, goodsListRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == goodsListRequestCode
                && resultCode == RESULT_OK) {
            // The goods list screen returns the edited goods (for example, with shop messages or
            // delivery times); these replace orderInfo.goods, which getRequestParams submits.
            orderInfo.goods = (List) data.getSerializableExtra("orderConfirmExtendItems");
        } else if ((requestCode == couponRequestCode) && resultCode == RESULT_OK) {/* 返回选择的优惠券 */
            if (data != null) {
                selectedCoupon = (CouponeItem) data.getSerializableExtra("bean");
                // applyCoupon checks the returned coupon against totalPrice and refreshes every
                // total.
                applyCoupon();
            } else {
                payOnDeliveryItem.mySetEnabled(false);
            }
        }
    }

    /**
     * 应用选择的优惠券
     */
    private void applyCoupon() {
        // A coupon is applied only when it is strictly below the goods total, e.g. total 30 with a
        // 30 coupon is dropped and selectedCouponId goes back to 0.
        if (selectedCoupon != null) {
            if(totalPrice > selectedCoupon.getCouponAmount()){
                chooseCouponsText.setText(String.format("已抵用%1$s元",CommonUtils.formatPrice(selectedCoupon.getCouponAmount())));
                couponIsNewType = selectedCoupon.isNew;
                selectedCoupon.getCouponID();

                couponAmount = selectedCoupon.getCouponAmount();

                // BigDecimal built from the decimal strings keeps the subtraction exact, e.g. 10.1
                // - 3.3 gives 6.8.
                finalMoney = new BigDecimal("" + totalPrice).subtract(new BigDecimal(""+selectedCoupon.getCouponAmount())).doubleValue();

                totalMoneyText.setText("¥" + CommonUtils.formatPrice(finalMoney));
                selectedCouponId = selectedCoupon.getID();
            } else {/*优惠金额大于订单需要支付的金额*/
                couponAmount = 0;
                couponCountText.setText("0");

                totalMoneyText.setText("¥" + CommonUtils.formatPrice(totalPrice));
                //当优惠券大于订单需要支付的金额时，不传递优惠券参数
                selectedCouponId = 0;
            }
        } else {
            chooseCouponsText.setText("未使用");
            selectedCouponId = 0;
            couponAmount = 0;
        }
        // Runs in every branch and recomputes finalMoney with the wallet included, so the value
        // set above is replaced.
        refreshTotals();
    }

    /**
     * 改变支付方式
     */
    public void changePayWay(int payW, SureOrderItem sureOrderItem) {
        // payWay only records the last tapped method; the submitted payWay comes from the delivery
        // item's check state in getRequestParams.
        payWay = payW;
        if (sureOrderItem == payOnDeliveryItem) { /* 货到付款 */
            // Choosing cash on delivery clears online and balance; tapping it again keeps it
            // checked only while neither of the others is checked.
            if (!payOnDeliveryItem.isCheck()) {
                payOnDeliveryItem.setChecked(true);
                payOnlineItem.setChecked(false);
                payOnRemainItem.setChecked(false);
            } else {
                if (!payOnlineItem.isCheck() && !payOnRemainItem.isCheck()) {
                    payOnDeliveryItem.setChecked(true);
                } else {
                    payOnDeliveryItem.setChecked(false);
                }
            }
        } else {
            // Online or balance always clears cash on delivery; a checked item is unchecked only
            // when both are checked, so the last remaining method cannot be cleared, e.g. with
            // only online checked, tapping online keeps it.
            payOnDeliveryItem.setChecked(false);
            if (sureOrderItem.isCheck()) {
                if (payOnlineItem.isCheck() && payOnRemainItem.isCheck()) {
                    sureOrderItem.setChecked(false);
                } else {
                    sureOrderItem.setChecked(true);
                }
            } else {
                sureOrderItem.setChecked(true);
            }
        }

        switch (payW) {
            // For online or balance payment, the wallet row returns when there is a balance, and
            // the coupon row returns with the current coupon reapplied when usable coupons exist.
            case 1:
            case 2:
                if (redPackageBalance == 0) {
                    redPackageLayout.setVisibility(View.GONE);
                } else {
                    redPackageLayout.setVisibility(View.VISIBLE);
                }

                // 是否有可用优惠券
                if (orderInfo != null && orderInfo.usableCouponCount == 0) {
                    chooseCouponsLayout.setVisibility(View.GONE);
                    youhuiLine.setVisibility(View.GONE);
                }else{
                    chooseCouponsLayout.setVisibility(View.VISIBLE);
                    youhuiLine.setVisibility(View.VISIBLE);
                    applyCoupon();
                }

                if (redPackageLayout.getVisibility() == View.GONE && chooseCouponsLayout.getVisibility() == View.GONE) {
                    youhuiLayout.setVisibility(View.GONE);
                } else {
                    youhuiLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 0:
                // Cash on delivery hides the whole discount block and drops the coupon; the wallet
                // checkbox keeps its state, but refreshTotals ignores it while delivery is
                // checked.
                youhuiLayout.setVisibility(View.GONE);

                if (!goodsIdsJson.equals("null") && !payOnDeliveryItem.isCheck()) {
                    ToastUtils.showToast(this, getResources().getString(R.string.sureOrder_toast), Toast.LENGTH_SHORT);
                }
                /*当切换商品支付方式时，将储存的优惠券清空，不传递优惠券ID参数*/
                selectedCouponId = 0;
                couponAmount = 0;

                break;
        }

        // Recomputed after every switch so the displayed total matches the new coupon and wallet
        // rules.
        refreshTotals();
    }

    /**
     * 刷新各种Total
     */
    final void refreshTotals() {
            // The wallet counts only when its box is checked and cash on delivery is not, e.g.
            // total 100, wallet 30, coupon 10 gives finalMoney 60.
            if (redPackageCheckBox.isChecked() && !payOnDeliveryItem.isCheck()){
                BigDecimal total = new BigDecimal("" + totalPrice);//订单总额
                BigDecimal redPackage = new BigDecimal("" + redPackageBalance);//钱包金额
                BigDecimal coupon = new BigDecimal("" + couponAmount);/*优惠券折扣*/

                double temp = total.subtract(redPackage).doubleValue();
                finalMoney = new BigDecimal(String.valueOf(temp)).subtract(coupon).doubleValue();

                // The wallet label shows the amount actually used, e.g. total 100, coupon 10,
                // wallet 120 gives 90; with wallet 30 it shows 30.
                double subtract = totalPrice - couponAmount;
                if (subtract > 0 && subtract < redPackageBalance){/*剩余支付的价格大于0小于托管钱包金额时候*/
                    redPackageText.setText("¥" + CommonUtils.formatPrice(subtract));

                }else{
                    redPackageText.setText("¥" + CommonUtils.formatPrice(redPackageBalance));
                }

            }else{
                /*最终支付的总额*/
                finalMoney = new BigDecimal("" + totalPrice).subtract(new BigDecimal("" + couponAmount)).doubleValue();
                redPackageText.setText("¥" + CommonUtils.formatPrice(0.0));
            }
        // couponIsNewType 0 puts the amount in the first discount label and 1 puts it in the
        // second; any other value leaves both labels unchanged.
        if (couponIsNewType == 0){
            cheapText.setText("¥" + CommonUtils.formatPrice(couponAmount));
            cheapText2.setText(getResources().getString(R.string.ZeroDiscountAmount));
        }else if(couponIsNewType == 1){
            cheapText.setText(getResources().getString(R.string.ZeroDiscountAmount));
            cheapText2.setText("¥" + CommonUtils.formatPrice(couponAmount));
        }
        totalText.setText("¥" + CommonUtils.formatPrice(totalPrice));
        /*当计算出的价格小于0或者为0时，设置价格为0*/
        if (finalMoney < 0 || finalMoney == 0){
            totalMoneyText.setText("¥" + CommonUtils.formatPrice(0.0));
        }else{
            totalMoneyText.setText("¥" + CommonUtils.formatPrice(finalMoney));
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The activity is unregistered from the application's list by its class name before the
        // static views are cleared.
        removeActivityFromApplication("com.alveno.cs.activity.SureOrderActivity");
        // The static views are cleared only when they belong to this instance, so destroying an
        // older screen does not clear the views of a newer one.
        if (cheapText != null && cheapText.getContext() == this) {
            cheapText = null;
            cheapText2 = null;
            redPackageText = null;
            goodsImageList = null;
        }
        super.onDestroy();
    }

    /**
     * 提交订单
     */
    public void payRequest(String url, JSONObject params) {
        // Without a network the order is not sent and a toast is shown instead.
        if (!CommonUtils.isNetworkConnected(getContext())) {
            // the dialog getRequestParams opened
            CommonUtils.hideDialogForLoading();
            ToastUtils.showToast(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT);
        } else {
            CommonUtils.showDialogForLoading(this, "", false);
            // SureOrderSubmitHandler gets this activity and handles the submit reply.
            HttpUtils.post(this, url, params, new SureOrderSubmitHandler(this));
        }
    }

    /**
     * 组装提交订单的参数
     */
    public JSONObject getRequestParams(String pwd) {

        // Opens the loading dialog as a side effect, so each caller must reach a path that closes
        // it; payRequest does this when offline.
        CommonUtils.showDialogForLoading(this, getResources().getString(R.string.orderSureDialog), false);

        JSONObject jo = new JSONObject();
        try {
            /**各店铺的商品及留言*/
            JSONArray extended = new JSONArray();
            // A null goods list gives an empty "extended" array instead of an exception.
            int shopOrderIdAndMsgLength = orderInfo.goods != null ? orderInfo.goods.size() : 0;
            for (int i = 0; i < shopOrderIdAndMsgLength; i++) {
                JSONObject extendedDetail = new JSONObject();
                JSONArray extendedDetailChild = new JSONArray();
                int size = orderInfo.goods.get(i).goodsInfoList.size();
                JSONObject childDetail;
                /**订单商品*/
                for (int j = 0; j < size; j++) {
                    childDetail = new JSONObject();
                    // Each shop entry lists its goods with price, count and id, followed by the
                    // shop's message, delivery time, a distributionType of 0, and the shop's user
                    // and shop ids.
                    childDetail.put("goodsPrice", orderInfo.goods.get(i).goodsInfoList.get(j).cartInfo.getGoodsPrice());
                    childDetail.put("count", orderInfo.goods.get(i).goodsInfoList.get(j).cartInfo.getCount());
                    childDetail.put("goodsId", orderInfo.goods.get(i).goodsInfoList.get(j).cartInfo.getGoodsID());
                    extendedDetailChild.put(childDetail);
                }
                extendedDetail.put("goods", extendedDetailChild);
                String input = orderInfo.goods.get(i).getMessage();
                /* 是否有留言 */
                if (TextUtils.isEmpty(input)) {
                    extendedDetail.put("message", "");
                } else {
                    // Messages are filtered and then have CR and LF removed, e.g. "hi!\nthere"
                    // becomes "hithere".
                    String str = StringFilter(input);
                    str = str.replaceAll("\r|\n", "");
                    extendedDetail.put("message", str);
                }
                /* 配送时间 */
                extendedDetail.put("distribution_time", orderInfo.goods.get(i).getDeliveryTimes());
                extendedDetail.put("distributionType", 0);

                extendedDetail.put("shopUserId", orderInfo.goods.get(i).shopInfo.UserID);//店家ID
                extendedDetail.put("shopId", orderInfo.goods.get(i).shopInfo.ShopID);//店铺ID

                extended.put(extendedDetail);
            }
            jo.put("extended", extended);

            jo.put("userId", userId);
            jo.put("loginName", orderInfo.sm.SupermarketName);//收货超市的名字
            jo.put("ssId", shopSsId);
            jo.put("ssName", ssName);
            jo.put("smId", supermarketId);

            // Balance payment is sent as payWay 1; the balance share travels separately in
            // accountPayMoney.
            jo.put("payWay", payOnDeliveryItem.isCheck() ? 0 : 1);//0 货到付款　1　在线支付
            // A zero id sends zeros for every coupon field, which also covers cash on delivery and
            // a coupon that does not fit.
            if (selectedCouponId == 0) {
                jo.put("smCouponsId", 0);
                jo.put("couShopId", 0);
                jo.put("supermarket_coupons_isNew", 0);
            } else {
                jo.put("smCouponsId", selectedCoupon.ID);
                jo.put("couShopId", selectedCoupon.getShopsID());
                jo.put("supermarket_coupons_isNew", selectedCoupon.isNew);
            }

            // Uses the same rule as the pay button, so the wallet amount sent matches the one that
            // was checked there.
            double redPayMoney = 0d;
            if (redPackageBalance != 0){
                if (CommonUtils.decimalSubtract(totalPrice, couponAmount) > 0 && redPackageCheckBox.isChecked() && !payOnDeliveryItem.isCheck()){
                    if (CommonUtils.decimalSubtract(totalPrice, couponAmount) > redPackageBalance){
                        redPayMoney = redPackageBalance;
                    }else{
                        redPayMoney = CommonUtils.decimalSubtract(totalPrice, couponAmount);
                    }
                }
            }
            jo.put("redPayMoney", CommonUtils.formatPrice(redPayMoney));/*托管钱包抵扣的金额*/

            double accountPayMoney = 0d;
            if (payOnRemainItem.isCheck()){/*用户正选择余额抵扣的时候*/
                // The balance covers what is left after coupon and wallet, capped at the account
                // balance, e.g. 100 - (10 + 30) = 60 with a balance of 50 sends 50.
                if (CommonUtils.decimalSubtract(totalPrice,CommonUtils.decimalAdd(couponAmount, redPayMoney)) > 0){/*如果优惠券抵扣和红包抵扣的总金额之后剩余金额大于0*/
                    accountPayMoney = CommonUtils.decimalSubtract(totalPrice,CommonUtils.decimalAdd(couponAmount, redPayMoney));
                    if (accountPayMoney > accountPrice){/*剩余金额大于余额账户金额*/
                        accountPayMoney = accountPrice;
                    }
                }
            }
            jo.put("accountPayMoney", CommonUtils.formatPrice(accountPayMoney));/*账户余额抵扣的金额*/

            // A null or blank password is treated like an empty one, and both cases go through
            // getRC41.
            if (pwd == null || pwd.trim().equals("")) {
                /*支付密码为空*/
                jo.put("pwd", CommonUtils.getRC41(""));
            } else {
                jo.put("pwd", CommonUtils.getRC41(pwd));
            }

            jo.put("receiveStore", orderInfo.sm.SupermarketName);
            jo.put("receiveName", orderInfo.sm.Linkman);/*联系人*/
            jo.put("phoneNo", orderInfo.sm.Phone);/*联系电话*/
            jo.put("detailInfo", orderInfo.address + orderInfo.sm.ReceiptAddress);/*收货地址*/
            jo.put("isRelCart", source);/*页面来源*/
            jo.put("is_mercenary", isMercenary ? 1 : 0);/*是否为义卖区商品 1是 0否*/

            // order_source is 1 outside salesman mode; in salesman mode it is 3 or 5 when
            // isGhsSalesman is true and 2 or 4 otherwise, with the higher number used for
            // mercenary goods.
            jo.put("order_source", MyApplication.getInstance().isSalesmanMode() ? (MyApplication.getInstance().isGhsSalesman() ? (isMercenary ? 5 : 3) : (isMercenary ? 4 : 2)) : 1);/*来源*/
            jo.put("sm_saleman_id", MyApplication.getInstance().isSalesmanMode() ? MyApplication.getInstance().getSalemanId() : 0);/*业务员ID*/
            // Stored coordinates are sent as strings, and they are empty when no location was
            // saved.
            jo.put("longitude", PreferenceUtils.getString(this, "location_pre_name", "user_longitude", ""));
            jo.put("latitude", PreferenceUtils.getString(this, "location_pre_name", "user_latitude", ""));

        } catch (JSONException e) {
            // A JSON error is only printed, and the partly built object is still returned and may
            // be submitted.
            e.printStackTrace();
        }
        return jo;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a "sureOrderUI" analytics event each time the screen comes to the foreground.
        MobclickAgent.onEvent(this, "sureOrderUI");
    }
}
