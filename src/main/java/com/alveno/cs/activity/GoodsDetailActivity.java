/*
 * Shows one goods item's detail page. It reads the goods id and the isYjGoods flag from the
 * launching intent and requests the goods info over HTTP when a network is present; showGoodsInfo
 * then renders the goods fields stored on this activity. Every tap goes through a single onClick
 * switch. The cart and buy-now buttons open one shared AddCartDialog, whose confirmation returns
 * to onDetailDialogClick to post an add-to-cart request or open the order screen. A small image
 * pager and a full-screen big-image pager stay in step through currentPointIndex and
 * changePointImage.
 */
package com.alveno.cs.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.customview.AddCartDialog;
import com.alveno.cs.customview.BadgeView;
import com.alveno.cs.customview.GVItemImageListLayout;
import com.alveno.cs.entity.ActivityGoods;
import com.alveno.cs.entity.GrantCoupon;
import com.alveno.cs.entity.User;
import com.alveno.cs.homefragment.activity.SupplierHomeActivity;
import com.alveno.cs.homefragment.view.MyViewPager;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CollectManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.EventTracker;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ImageHelper;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情页
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tapping this area opens the cart screen through the rl_goods_detail_car case in onClick.
     */
    private RelativeLayout carLayout;
    private TextView carNumberText;
    /**
     * Hidden together with bottomLayout when there is no network, and scrolled back to the top at
     * the end of showGoodsInfo so a rendered page always starts at its header.
     */
    ScrollView scrollView;
    ViewPager viewPager;
    TextView nameText; // 商品名
    TextView contentText; // 商品描述
    TextView salesText; // 销量
    TextView brandNameText; // 品牌名
    TextView specificationText; // 规格
    /**
     * Shows returnPolicyText2, the label that showGoodsInfo picks from returnPolicyCode.
     */
    TextView returnPolicyText; // 是否能退货
    /** 商品退货描述 */
    LinearLayout returnDescLayout;
    TextView returnDescText;
    TextView nickNameText; // 昵称
    private TextView propertyText;
    TextView propertyNameText; // 属性名
    private RelativeLayout supplierInfoLayout;
    /** 供应商名称 */
    TextView shopsNameText; // 供应商名称
    /** 供应商配送条件 */
    TextView shopsInfo1Text; // 供应商配送条件
    /** 供应商经营范围 */
    TextView shopsScopeText;
    /** 供应商代理信息 */
    TextView shopsInfo2Text; // 供应商代理信息
    /** 供应商促销信息 */
    TextView shopsInfo3Text; // 供应商促销信息

    private LinearLayout supplierInfo3Layout;
    /** 库存数量 */
    TextView countsText; // 库存数量
    RelativeLayout addLayout; // +
    RelativeLayout subLayout; // -
    /**
     * Every click reads this field into inputCount, and text that fails to parse counts as 0. It
     * starts disabled in initView and is enabled only when showGoodsInfo finds that stock covers
     * minBuyCount.
     */
    EditText numberEdit; // 数量输入筐
    LinearLayout addCarLayout;
    LinearLayout typeItem1Layout;
    TextView item3Price5Text;
    TextView item4PriceText;
    TextView item4NewPriceText;
    TextView item4OldPriceText;
    TextView item4WhenText;
    TextView item4TimeText;
    LinearLayout contentLayout;
    TextView extraText;

    /** 商品名 */
    String goodsName;
    /** 是否自营商品 */
    int selfRunFlag;
    /** 商品描述 */
    String goodsContent;
    /** 销量 */
    String salesCount;
    String extraInfo;
    /** 最低起订量 */
    int minBuyCount;
    /**
     * The first number passed to the quota format string; showGoodsInfo turns a value of 0 into 1
     * before formatting.
     */
    int quotaCount;
    /** 限购数量 */
    int quotaLimit;
    String brandName;
    /** 规格 */
    String specifications;
    /** 限购单位 */
    String quotaSuffix;
    /** 商品昵称 */
    String nickName;
    /**
     * propertyName is written to propertyNameText only when this raw value is non-empty; otherwise
     * that view keeps its previous text.
     */
    String propertyRaw;
    String propertyName;
    /** 零售价文字 */
    String retailPrice;
    /** 退货策略码 */
    int returnPolicyCode;
    /** 供应商名称 */
    String supplierContent;
    /** 配送条件 */
    String dispatchCondition;

    LinearLayout typeItem2Layout;
    LinearLayout typeItem3Layout;
    LinearLayout typeItem4Layout;
    TextView item1MinBuyText;
    TextView item1PriceText;
    TextView item1OldPriceText;
    TextView item2NewPriceText;
    TextView item2OldPriceText;
    TextView item2WhenText;
    TextView item2TimeText;
    LinearLayout item3Layout1;
    LinearLayout item3Layout2;
    LinearLayout item3Layout3;
    LinearLayout item3Layout4;
    LinearLayout item3Layout5;
    LinearLayout minBuyCountLayout;
    TextView item3Interval1Text;
    TextView item3Interval2Text;
    TextView item3Interval3Text;
    TextView item3Interval4Text;
    TextView item3Interval5Text;
    TextView item3MinBuyText;
    TextView item3Price1Text;
    TextView item3Price2Text;
    TextView item3Price3Text;
    TextView item3Price4Text;

    /**
     * Built in initView over the same list object as imageUrls, so its page count and page
     * contents read one shared list.
     */
    ImagePagerAdapter imagePagerAdapter;
    /** 库存数量 */
    int stockCount;

    private RelativeLayout noInternetLayout;
    private TextView goAroundText;

    private RelativeLayout bottomLayout;
    /** 限购 */
    TextView quotaText;
    /**
     * Badge anchored on carNumberText. onResume sets its text and colours, and the add-to-cart
     * animation shows it when the animation ends.
     */
    BadgeView cartBadge;
    /** 图片页码 */
    LinearLayout pageIndicatorLayout;
    /** 当前页码 */
    TextView currentPageText;
    /** 总页码 */
    TextView totalPageText;
    /** 加购物车的动画效果 */
    Animation addCartAnim;
    /** 动画图标 */
    ImageView cartAnimIcon;

    /**
     * Filled from the goodsid intent extra. It goes into the info URL, the cart JSON and the order
     * intent as a string, but collectGoods parses it with Integer.parseInt, so the goods-collect
     * tap needs it to be numeric.
     */
    String goodsId = "";
    /** 购物车图标 */
    private ImageView cartIcon;
    /** 零售价 */
    TextView retailPriceText; // 零售价
    /** 购物车图标区域 */
    private FrameLayout carFrame;
    /** 团购信息 */
    TextView groupBuyCountText;
    /** 团购信息文字 */
    String groupBuyText;
    /** 团购区域 */
    LinearLayout groupBuyLayout;
    /** 经营范围 */
    String scopeText;
    /** 代理信息 */
    String proxyText;
    /** 促销信息 */
    String salesPromotion;
    /** 供应商Id */
    int shopsId;

    /**
     * The arrays at the end of the class hold copies of these values from construction time, so
     * later assignments to these fields do not change the array elements.
     */
    private String imageUrl1, imageUrl2, imageUrl3, imageUrl4, imageUrl5;
    private String thumbUrl1, thumbUrl2, thumbUrl3, thumbUrl4, thumbUrl5;

    List<ActivityGoods> goodsItems;
    String pendingUrl;
    int rawCount;
    int currentCount;

    /**
     * Shared with imagePagerAdapter and used as the source for bigImageUrls; onDestroy clears it
     * and sets it to null.
     */
    List<String> imageUrls;
    /**
     * Filled lazily from imageUrls the first time the big-image view opens, and reused after that
     * while it stays non-empty.
     */
    List<String> bigImageUrls;
    String pageTitle;
    int supplierFollowers;
    int supplierSales;
    /** 退货说明 */
    String returnDesc = "";

    /**
     * showCouponDialog creates a dialog only when this list holds at least one coupon.
     */
    List<GrantCoupon> coupons = new ArrayList<GrantCoupon>();

    /**
     * Decides in showGoodsInfo whether the coupon entry row is visible.
     */
    boolean hasCoupons = false;

    LinearLayout couponsLayout;
    Dialog couponDialog;

    TextView dateNameText;
    String dateText;
    TextView supplierFansText;
    TextView supplierGoodsText;

    TextView supplierCollectText; // 收藏供应商文字
    private LinearLayout supplierCollectLayout; // 收藏供应商区域
    ImageView supplierCollectIcon; // 收藏图标
    private LinearLayout collectLayout; // 收藏区域
    TextView collectText; // 收藏文字
    ImageView collectIcon; // 收藏图标
    LinearLayout buyNowLayout; // 立即购买
    private AddCartDialog detailPopup; // 加入购物车/立即购买弹窗
    /** 是否收藏供应商 */
    boolean supplierCollected = false;
    /** 是否收藏了该商品 */
    boolean goodsCollected = false;
    /** 是否在进行收藏 */
    boolean collectBusy = false;
    /** 供应商粉丝/商品数 */
    int supplierFansCount = -1;
    int supplierGoodsCount = -1;

    /** 当前登录的用户 */
    private User currentUser;

    GVItemImageListLayout imageListLayout;

    /** 活动类型文本 */
    TextView activityTypeText;

    /** 供应商信息1---销量 */
    TextView supInfoSalesText;
    /** 供应商信息2---用户量 */
    TextView supInfoFansText;
    /** 供应商信息3---商品量 */
    TextView supInfoGoodsText;
    /** 供应商商品数 */
    int supplierGoodsTotal;
    /** 活动类型：3 超值，4 满赠 */
    int activityType = -1;
    private boolean initialized = true;
    /** 供应商区域总布局 */
    public LinearLayout supplierLayout;
    /** 大图显示 */
    RelativeLayout bigImageLayout;
    MyViewPager bigImagePager;
    LinearLayout pointLayout;

    /**
     * Copied from the current user in onCreate before initView runs, because initView builds the
     * info URL from these ids.
     */
    private int sessionId;
    int supermarketId;
    private int userId;
    /** 对应下单参数 is_mercenary */
    public boolean isYjGoods = false;

    /**
     * onDestroy removes dismissRunnable from this handler so that it cannot touch views after the
     * activity is gone.
     */
    Handler handler = new Handler();
    /** 退换货说明文字 */
    String returnPolicyText2 = "";
    /**
     * -1 means no page has been selected yet, so the first selection of page 0 counts as a forward
     * move because -1 < 0.
     */
    int currentPointIndex = -1;
    /** 大图和小图切换动画时长 */
    int animDuration = 300;

    /**
     * Resets the collect label to the plain "collect goods" text, but only while it still reads
     * "collected", so any other label is left as it is.
     */
    Runnable dismissRunnable = new Runnable() {

        @Override
        public void run() {
            if (collectText.getText().toString().trim().equals("已收藏")) {
                collectText.setText("收藏商品");
            }
        }
    };

    /**
     * Order matters here. context must be set before findViews, because the BadgeView is built
     * with it, and the user ids must be read before initView, because initView builds the request
     * URL from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        context = this;

        currentUser = UserManager.getInstance().getCurrentUser();
        sessionId = currentUser.getSsId();
        supermarketId = currentUser.getSupmarketId();
        userId = currentUser.getuId();

        findViews();
        initView();

        // The small pager listener skips an index equal to currentPointIndex. This matters when
        // the big pager has already called changePointImage and then set this pager's current
        // item: the echoed selection would otherwise flip the indicator a second time.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                if (index != currentPointIndex)
                    changePointImage(index);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @Override
    protected final void findViews() {
        carFrame = (FrameLayout) findViewById(R.id.fl_goods_detail_car);
        carLayout = (RelativeLayout) findViewById(R.id.rl_goods_detail_car);
        carNumberText = (TextView) findViewById(R.id.tv_goods_detail_car_number);
        // The badge wraps carNumberText, and onResume configures and shows or hides it.
        cartBadge = new BadgeView(context, carNumberText);

        scrollView = (ScrollView) findViewById(R.id.sv_goods_detail);

        viewPager = (ViewPager) findViewById(R.id.viewpater_goods_detail);
        nameText = (TextView) findViewById(R.id.tv_goods_detail_name);
        contentText = (TextView) findViewById(R.id.tv_goods_detail_content);
        salesText = (TextView) findViewById(R.id.tv_goods_detail_sales);
        brandNameText = (TextView) findViewById(R.id.tv_goods_detail_bands_name);
        specificationText = (TextView) findViewById(R.id.tv_goods_detail_specifications);
        returnPolicyText = (TextView) findViewById(R.id.tv_goods_detail_isreturn);
        returnDescLayout = (LinearLayout) findViewById(R.id.ll_goods_detail_return_desc);
        returnDescText = (TextView) findViewById(R.id.tv_goods_detail_return_desc);
        nickNameText = (TextView) findViewById(R.id.tv_goods_detail_nick_name);
        propertyText = (TextView) findViewById(R.id.tv_goods_detail_property);
        propertyNameText = (TextView) findViewById(R.id.tv_goods_detail_property_name);
        retailPriceText = (TextView) findViewById(R.id.tv_goods_detail_retail_price);
        /* 供应商基本信息 */
        supplierInfoLayout = (RelativeLayout) findViewById(R.id.rl_goods_detail_sup_info);
        shopsNameText = (TextView) findViewById(R.id.tv_goods_detail_shops_name);
        shopsInfo1Text = (TextView) findViewById(R.id.tv_goods_detail_shops_info1);
        shopsScopeText = (TextView) findViewById(R.id.tv_goods_detail_shops_info_scope);
        shopsInfo2Text = (TextView) findViewById(R.id.tv_goods_detail_shops_info2);
        shopsInfo3Text = (TextView) findViewById(R.id.tv_goods_detail_shops_info3);
        supplierInfo3Layout = (LinearLayout) findViewById(R.id.ll_goods_detail_supplier_info3);
        countsText = (TextView) findViewById(R.id.tv_goods_detail_counts);
        subLayout = (RelativeLayout) findViewById(R.id.rl_goods_detail_sub);
        addLayout = (RelativeLayout) findViewById(R.id.rl_goods_detail_add);
        numberEdit = (EditText) findViewById(R.id.et_goods_detail_bottom_number);
        addCarLayout = (LinearLayout) findViewById(R.id.ll_goods_detail_add_car);
        contentLayout = (LinearLayout) findViewById(R.id.ll_goods_detail_cotent);
        typeItem1Layout = (LinearLayout) findViewById(R.id.ll_goods_detail_type_item1);
        typeItem2Layout = (LinearLayout) findViewById(R.id.ll_goods_detail_type_item2);
        typeItem3Layout = (LinearLayout) findViewById(R.id.ll_goods_detail_type_item3);
        typeItem4Layout = (LinearLayout) findViewById(R.id.ll_goods_detail_type_item4);

        minBuyCountLayout = (LinearLayout) findViewById(R.id.ll_goods_detail_min_buy_count);
        item1MinBuyText = (TextView) findViewById(R.id.tv_detail_item1_min_buy_count);
        item1PriceText = (TextView) findViewById(R.id.tv_detail_item1_price);
        item1OldPriceText = (TextView) findViewById(R.id.tv_detail_item1_ole_price);
        item2NewPriceText = (TextView) findViewById(R.id.tv_detail_item2_new_price);
        item2OldPriceText = (TextView) findViewById(R.id.tv_detail_item2_ole_price);
        item2WhenText = (TextView) findViewById(R.id.tv_goods_detail_item2_when);
        item2TimeText = (TextView) findViewById(R.id.tv_goods_detail_item2_time);
        item3Layout1 = (LinearLayout) findViewById(R.id.ll_goods_detail_item3_item1);
        item3Layout2 = (LinearLayout) findViewById(R.id.ll_goods_detail_item3_item2);
        item3Layout3 = (LinearLayout) findViewById(R.id.ll_goods_detail_item3_item3);
        item3Layout4 = (LinearLayout) findViewById(R.id.ll_goods_detail_item3_item4);
        item3Layout5 = (LinearLayout) findViewById(R.id.ll_goods_detail_item3_item5);

        item3Interval1Text = (TextView) findViewById(R.id.tv_goods_detail_item3_interval1);
        item3Interval2Text = (TextView) findViewById(R.id.tv_goods_detail_item3_interval2);
        item3Interval3Text = (TextView) findViewById(R.id.tv_goods_detail_item3_interval3);
        item3Interval4Text = (TextView) findViewById(R.id.tv_goods_detail_item3_interval4);
        item3Interval5Text = (TextView) findViewById(R.id.tv_goods_detail_item3_interval5);

        item3MinBuyText = (TextView) findViewById(R.id.tv_goods_detail_min_buy_count);
        item3Price1Text = (TextView) findViewById(R.id.tv_goods_detail_item3_price1);
        item3Price2Text = (TextView) findViewById(R.id.tv_goods_detail_item3_price2);
        item3Price3Text = (TextView) findViewById(R.id.tv_goods_detail_item3_price3);
        item3Price4Text = (TextView) findViewById(R.id.tv_goods_detail_item3_price4);
        item3Price5Text = (TextView) findViewById(R.id.tv_goods_detail_item3_price5);
        item4PriceText = (TextView) findViewById(R.id.tv_detail_item4_price);
        item4NewPriceText = (TextView) findViewById(R.id.tv_detail_item4_new_price);
        item4OldPriceText = (TextView) findViewById(R.id.tv_detail_item4_ole_price);
        item4WhenText = (TextView) findViewById(R.id.tv_goods_detail_item4_when);
        item4TimeText = (TextView) findViewById(R.id.tv_goods_detail_item4_time);
        noInternetLayout = (RelativeLayout) findViewById(R.id.i_goods_detail_noInternet);
        goAroundText = (TextView) findViewById(R.id.iv_withoutinternet_goaround);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_goods_detail_bottom);
        quotaText = (TextView) findViewById(R.id.tv_quota);
        pageIndicatorLayout = (LinearLayout) findViewById(R.id.ll_images);
        currentPageText = (TextView) findViewById(R.id.tv_goods_detail_count_num);
        totalPageText = (TextView) findViewById(R.id.tv_goods_detail_total_num);
        cartAnimIcon = (ImageView) findViewById(R.id.cart_anim_icon);
        cartIcon = (ImageView) findViewById(R.id.iv_gooods_detail_car_src);
        groupBuyCountText = (TextView) findViewById(R.id.tv_group_buy_count);
        groupBuyLayout = (LinearLayout) findViewById(R.id.ll_goods_detail_group_buy);
        dateNameText = (TextView) findViewById(R.id.tv_goods_detail_date_name);

        supplierFansText = (TextView) findViewById(R.id.tv_goods_detail_supplier_info1);
        supplierGoodsText = (TextView) findViewById(R.id.tv_goods_detail_supplier_info2);

        findViewById(R.id.bt_godds_detail_supplier).setOnClickListener(this);
        supplierCollectLayout = (LinearLayout) findViewById(R.id.bt_godds_detail_supplier_collect);
        supplierCollectIcon = (ImageView) findViewById(R.id.im_goods_detail_supplier_collect);
        supplierCollectText = (TextView) findViewById(R.id.tv_goods_detail_supplier_collect);
        collectLayout = (LinearLayout) findViewById(R.id.ll_goods_detail_collect);
        findViewById(R.id.ll_goods_detail_kefu).setOnClickListener(this);
        buyNowLayout = (LinearLayout) findViewById(R.id.ll_goods_detail_buy_now);
        collectIcon = (ImageView) findViewById(R.id.im_goods_detail_collect);
        collectText = (TextView) findViewById(R.id.tv_goods_detail_collect);
        bigImagePager = (MyViewPager) findViewById(R.id.vp_bigImg);
        bigImageLayout = (RelativeLayout) findViewById(R.id.rl_viewPager);
        pointLayout = (LinearLayout) findViewById(R.id.point_layout);
        imageListLayout = (GVItemImageListLayout) findViewById(R.id.goods_detail_iml_goodImag);
        activityTypeText = (TextView) findViewById(R.id.im_goods_detail_content);

        /* 供应商拓展信息 */
        supInfoSalesText = (TextView) findViewById(R.id.tv_goods_detail_sup_info1);
        supInfoFansText = (TextView) findViewById(R.id.tv_goods_detail_sup_info2);
        supInfoGoodsText = (TextView) findViewById(R.id.tv_goods_detail_sup_info3);
        /* 供应商区域总布局 */
        supplierLayout = (LinearLayout) findViewById(R.id.ll_goods_detail_sup_info);

        couponsLayout = (LinearLayout) findViewById(R.id.ll_goods_detail_coupons);
        // A tap here posts a coupon request built from shopsId and the supermarket id.
        couponsLayout.setOnClickListener(this);
    }

    /** 初始化页面,获取接口 */
    @Override
    protected void initView() {
        goodsId = getIntent().getStringExtra("goodsid");// 从相应的列表页面中获取点击的商品id
        isYjGoods = getIntent().getBooleanExtra("isYjGoods", false);
        // For isYjGoods the whole supplier section is hidden, and the same flag later becomes
        // is_mercenary in the cart request and an extra on the order intent.
        if (isYjGoods) {
            supplierLayout.setVisibility(View.GONE);
        }

        carLayout.setOnClickListener(this);
        goAroundText.setOnClickListener(this);

        subLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        supplierCollectLayout.setOnClickListener(this); // 供应商收藏按钮
        collectLayout.setOnClickListener(this); // 收藏按钮
        addCarLayout.setOnClickListener(this);
        buyNowLayout.setOnClickListener(this);

        CommonUtils.setEditTextSelection(numberEdit);
        goodsItems = new ArrayList<ActivityGoods>();
        imageUrls = new ArrayList<String>();
        bigImageUrls = new ArrayList<String>();
        // The cast works because imageUrls was just created as an ArrayList, and passing the same
        // object lets the pager see URLs added to imageUrls later.
        imagePagerAdapter = new ImagePagerAdapter((ArrayList<String>) imageUrls);
        viewPager.setAdapter(imagePagerAdapter);

        // The dialog reports the chosen quantity and a type, which onDetailDialogClick reads as 0
        // for add to cart and 1 for buy now.
        detailPopup = new AddCartDialog(this, new AddCartDialog.DialogClickListener() {
            @Override
            public void onDialogClick(int count, int type) {
                // 0表示加入购物车，1表示立刻购买
                onDetailDialogClick(count, type);
            }
        });

        // When offline, only the no-network layout is shown, no request is sent, and goAroundText
        // offers the settings screen.
        if (!CommonUtils.isNetworkConnected(context)) {
            noInternetLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            noInternetLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

            CommonUtils.showDialogForLoading(this.getContext(), "正在查找...", true);
            // For example, sessionId 5, goodsId "123" and supermarketId 7 give goodsInfoUrl
            // followed by ?ssid=5&goodsid=123&supermarketId=7.
            String url = AppConstants.goodsInfoUrl + "?ssid=" + sessionId + "&goodsid=" + goodsId + "&supermarketId=" + supermarketId;
            new StringBuilder("url = ").append(url.toString());
            HttpUtils.get(context, url, new GoodsDetailResponseHandler(this));
        }

        addCartAnim = AnimationUtils.loadAnimation(this, R.anim.add_cart_anim);
        // While the animation runs the floating cart icon is visible. At its end the icon is
        // hidden again, the badge is shown and the cart icon switches to its has-goods drawable.
        addCartAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                cartAnimIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cartAnimIcon.setVisibility(View.GONE);
                cartBadge.show();
                cartIcon.setImageResource(R.drawable.icon_car_has_goods);
            }
        });

        // Purchase controls start grey and inert, so nothing can be bought before showGoodsInfo
        // has checked stock against minBuyCount.
        addCarLayout.setClickable(false);
        addCarLayout.setBackgroundResource(R.color.gray);
        buyNowLayout.setClickable(false);
        buyNowLayout.setBackgroundResource(R.color.gray);
        numberEdit.setEnabled(false);
    }

    // 收藏请求结束
    void updateCollectState() {
        collectBusy = false;
    }

    /**
     * 弹窗确认后的处理
     *
     * @param count 购买数量
     * @param type  0 加入购物车，1 立即购买
     */
    void onDetailDialogClick(int count, int type) {
        switch (type) {
        case 0: {
            if (count < minBuyCount) {
                displayToast(context.getString(R.string.dialog_understock));
                break;
            }
            EventTracker.getInstance().onEvent("GoodsDetail_addOrder");
            String countText = String.valueOf(count);
            boolean valid;
            // Zero stock is rejected first, before the count is parsed, so that case always gets
            // the insufficient-stock message.
            if (stockCount == 0) {
                displayToast("库存不足");
                valid = false;
            } else if (!countText.equals("") && !countText.equals("0")) {
                int parsedCount = Integer.parseInt(countText);
                if (parsedCount > stockCount) {
                    displayToast("库存不足");
                    valid = false;
                } else if (parsedCount < minBuyCount) {
                    displayToast("购买数量不能低于" + minBuyCount + "件");
                    valid = false;
                } else {
                    valid = true;
                }
            } else {
                displayToast("请输入要购买的件数");
                valid = false;
            }
            if (valid) {
                // The request body has the form
                // {"cartReqs":[{"goods_id":id,"sm_id":supermarketId,"goods_count":"5","is_mercenary":0
                // or 1}]}; goods_count is sent as text.
                cartAnimIcon.setVisibility(View.VISIBLE);
                CommonUtils.showDialogForLoading(this, "请稍等...", false);
                String url = AppConstants.addToCartUrl;
                JSONObject params = new JSONObject();
                try {
                    JSONObject cartItem = new JSONObject();
                    cartItem.put("goods_id", goodsId);
                    cartItem.put("sm_id", supermarketId);
                    cartItem.put("goods_count", countText);
                    cartItem.put("is_mercenary", isYjGoods ? 1 : 0);
                    JSONArray cartItems = new JSONArray();
                    cartItems.put(cartItem);
                    params.put("cartReqs", cartItems);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpUtils.post(context, url, params, new GoodsDetailAddCartHandler(this));
            }
            break;
        }
        case 1:
            // Repeated fast taps are dropped so that the order screen is not opened twice. Source
            // 1 and the quantity as text travel as intent extras.
            if (!CommonUtils.isFastClick()) {
                EventTracker.getInstance().onEvent("GoodsDetail_buyNow");
                Intent intent = new Intent(this, SureOrderActivity.class);
                intent.putExtra("goods_id", goodsId);
                intent.putExtra("goods_count", String.valueOf(count));
                intent.putExtra("Source", 1);
                intent.putExtra("isYjGoods", isYjGoods);
                startActivity(intent);
            }
            break;
        default:
            break;
        }
    }

    /** 把接口返回的商品详情显示到页面上 */
    void showGoodsInfo() {
        nameText.setText("");
        if (selfRunFlag == 1) {
            // 自营商品在名称前加自营标签
            Drawable drawable = getResources().getDrawable(R.drawable.ziying_tv);
            // The badge drawable is sized to 100 by 50 pixels so that ImageSpan can lay it out
            // inline.
            drawable.setBounds(0, 0, 100, 50);
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            // The literal holds two characters, a backslash and a tab. The span covers only index
            // 0, so the image replaces the backslash and the tab separates the mark from the name.
            SpannableString selfRunMark = new SpannableString("\\\t");
            selfRunMark.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            nameText.append(selfRunMark);
        }
        nameText.append(!TextUtils.isEmpty(goodsName) ? goodsName.trim() : "");
        // The activity label (3 for great value, 4 for gift with purchase) is set only when a
        // description exists, and it is never hidden again here.
        if (goodsContent.equals("")) {
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            contentText.setText(CommonUtils.ToDBC(goodsContent));
            String activityLabel = "";
            switch (activityType) {
            case 3:
                activityLabel = "超值";
                break;
            case 4:
                activityLabel = "满赠";
                break;
            default:
                break;
            }
            if (!TextUtils.isEmpty(activityLabel)) {
                activityTypeText.setText(activityLabel);
                activityTypeText.setVisibility(View.VISIBLE);
            }
        }
        // The page counter appears only for two or more images; with 3 images it shows 1 of 3
        // until changePointImage updates it.
        if (imageUrls.size() > 1) {
            pageIndicatorLayout.setVisibility(View.VISIBLE);
            totalPageText.setText("" + imageUrls.size());
            currentPageText.setText("1");
        } else {
            pageIndicatorLayout.setVisibility(View.GONE);
        }
        if (hasCoupons) {
            couponsLayout.setVisibility(View.VISIBLE);
        } else {
            couponsLayout.setVisibility(View.GONE);
        }
        // With quotaLimit 0 or less the quota label's visibility is left unchanged. Otherwise
        // quotaCount and quotaLimit are passed to the quota format string and quotaSuffix is
        // appended.
        if (quotaLimit > 0) {
            quotaText.setVisibility(View.VISIBLE);
            if (quotaCount == 0) {
                quotaCount = 1;
            }
            String quota = String.format(getResources().getString(R.string.quota),
                    quotaCount, quotaLimit) + quotaSuffix;
            quotaText.setText(quota);
        }
        // Large stock is capped for display, so 1000000 is shown as "999999+" while stockCount
        // itself keeps the real value.
        countsText.setText(stockCount > 999999 ? "999999+" : "" + stockCount);
        // Both an empty value and the literal text null count as no group-buy info.
        if (!TextUtils.isEmpty(groupBuyText) && !"null".equals(groupBuyText)) {
            groupBuyCountText.setText(groupBuyText);
            groupBuyLayout.setVisibility(View.VISIBLE);
        } else {
            groupBuyLayout.setVisibility(View.GONE);
        }
        dateNameText.setText(dateText);
        // When the minimum order exceeds stock (minBuyCount 10, stockCount 5), the quantity shows
        // 10 and add to cart, the +/- buttons and the input stay disabled. Buy now keeps the grey,
        // inert state set in initView.
        if (minBuyCount > stockCount) {
            numberEdit.setText("" + minBuyCount);
            addCarLayout.setClickable(false);
            addCarLayout.setBackgroundResource(R.color.gray);
            subLayout.setEnabled(false);
            addLayout.setEnabled(false);
            numberEdit.setEnabled(false);
        } else {
            numberEdit.setText("" + minBuyCount);
            addCarLayout.setClickable(true);
            addCarLayout.setBackgroundResource(R.color.red_ff8);
            buyNowLayout.setClickable(true);
            buyNowLayout.setBackgroundResource(R.color.top_bg);
            numberEdit.setEnabled(true);
        }
        salesText.setText(salesCount);
        brandNameText.setText(brandName);
        specificationText.setText(specifications);
        // Return codes map as follows: 1 return and exchange, 2 neither, 3 return only, 4 exchange
        // only, and any other value is shown as neither.
        switch (returnPolicyCode) {
        case 1:
            returnPolicyText2 = "支持退换货";
            break;
        case 2:
            returnPolicyText2 = "不支持退换货";
            break;
        case 3:
            returnPolicyText2 = "支持退货";
            break;
        case 4:
            returnPolicyText2 = "支持换货";
            break;
        default:
            returnPolicyText2 = "不支持退换货";
            break;
        }
        returnPolicyText.setText(returnPolicyText2);
        if (!TextUtils.isEmpty(returnDesc) && !"null".equals(returnDesc)) {
            returnDescText.setText(returnDesc);
            returnDescLayout.setVisibility(View.VISIBLE);
        } else {
            returnDescLayout.setVisibility(View.GONE);
        }
        nickNameText.setText(nickName);
        if (!TextUtils.isEmpty(propertyRaw)) {
            propertyNameText.setText(propertyName);
        }
        retailPriceText.setText(retailPrice);
        shopsNameText.setText(supplierContent);
        shopsInfo1Text.setText(dispatchCondition);
        // Supplier follower and goods totals are capped at "9999+", while sales are printed in
        // full.
        supInfoSalesText.setText("" + supplierSales);
        supInfoFansText.setText(supplierFollowers > 9999 ? "9999+" : "" + supplierFollowers);
        supInfoGoodsText.setText(supplierGoodsTotal > 9999 ? "9999+" : "" + supplierGoodsTotal);
        // The literal text null is replaced by an empty string before the scope is written at the
        // end of this method.
        if (scopeText.equals("null")) {
            scopeText = "";
        }
        // The star drawables and labels here reflect supplierCollected and goodsCollected as they
        // stand when this runs; the collect callbacks work outside this method.
        if (supplierCollected) {
            supplierCollectText.setText("已收藏");
            supplierCollectIcon.setBackgroundResource(R.drawable.star_normal);
        } else {
            supplierCollectText.setText("收藏供货商");
            supplierCollectIcon.setBackgroundResource(R.drawable.star_gray2);
        }
        supplierFansText.setText("" + supplierFansCount);
        supplierGoodsText.setText("" + supplierGoodsCount);
        if (goodsCollected) {
            collectIcon.setBackgroundResource(R.drawable.star_normal);
            collectText.setText("已收藏");
        } else {
            collectIcon.setBackgroundResource(R.drawable.star_gray);
            collectText.setText("收藏商品");
        }
        shopsScopeText.setText(scopeText);
        shopsInfo2Text.setText(proxyText);
        shopsInfo3Text.setText(salesPromotion);
        scrollView.scrollTo(0, 0);
    }

    /** 有可领取的优惠券时弹出领券窗口 */
    void showCouponDialog() {
        if (!coupons.isEmpty()) {
            couponDialog = DialogUtils.createGetCouponse(this, coupons);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onEvent(this, "goodsDetailUI");

        int goodsCount = MyApplication.getInstance().getGoodsCount();
        if (goodsCount >= 0) {
            if (goodsCount > 99)
                cartBadge.setText("99+");
            else
                cartBadge.setText(String.valueOf(goodsCount));
            cartBadge.setTextColor(Color.WHITE);
            cartBadge.setBadgePosition(2);
            cartBadge.setBadgeMargin(5);
            cartBadge.setTextSize(10);
            cartBadge.setBadgeBackgroundColor(getResources().getColor(R.color.red_app));
            if (goodsCount > 0)
                cartBadge.show();
            else
                cartBadge.hide();
        }

        // An intent with showCarIcon false makes the cart area invisible, and the area keeps its
        // space in the layout.
        showCarIcon = getIntent().getBooleanExtra("showCarIcon", true);
        if (!showCarIcon)
            carFrame.setVisibility(View.INVISIBLE);
        else if (carFrame.getVisibility() == View.VISIBLE)
        {
            carFrame.setVisibility(View.VISIBLE);
        }
    }

    boolean showCarIcon = true;

    /** 当前选择设置的数量 */
    private int inputCount = -1;

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        try {
            inputCount = Integer.parseInt(numberEdit.getText().toString().trim());
        } catch (Exception e) {
            inputCount = 0;
        }

        switch (view.getId()) {
        case R.id.rl_goods_detail_car:
            MobclickAgent.onEvent(this, "goodsDetailCar");
            startActivity(CarActivity.class);
            break;

        case R.id.ll_goods_detail_coupons:
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                // The coupon request carries shopsId and the supermarket id, and CouponHandler
                // receives its response.
                jsonObject.put("shopsId", shopsId);
                jsonObject.put("smId", currentUser.getSupmarketId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            CommonUtils.showDialogForLoading(getContext(), "", true);
            String url = AppConstants.grantCouponInProgressUrl;
            HttpUtils.post(getContext(), url, jsonObject, new CouponHandler(this));
            break;
        // Supplier navigation (here and on the supplier button) passes the supplier text fields
        // and AppConstants.disabledFlag as type, and does nothing until supplierLoaded is true.
        case R.id.rl_goods_detail_sup_info:
            if (supplierLoaded) {
                Bundle bundle = new Bundle();
                bundle.putString("content", supplierContent);
                bundle.putString("ShopsID", shopsId + "");
                bundle.putString("type", AppConstants.disabledFlag);
                bundle.putString("DispatCondition", dispatchCondition);
                bundle.putString("Proxy", proxyText);
                bundle.putString("SalesPromotion", salesPromotion);

                startActivity(SupplierHomeActivity.class, bundle);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
            break;
        case R.id.bt_godds_detail_supplier_collect:
            // 收藏供应商
            EventTracker.getInstance().onEvent("GoodsDetail_supplierCollect");
            // The listener is registered on the shared CollectManager before the request starts,
            // so the callback for this request reaches this activity.
            if (supplierLoaded) {
                if (supplierCollected) {
                    ToastUtils.showToast(this, "您已收藏");
                } else {
                    CollectManager.getInstance().setCollectListener(new CollectCallback(this));
                    CollectManager.getInstance().collectSuppliers(this, userId, shopsId);
                }
            }
            break;
        case R.id.bt_godds_detail_supplier:
            if (supplierLoaded) {
            /* 查看供应商 */
                Bundle bundle = new Bundle();
                bundle.putString("content", supplierContent);
                bundle.putString("ShopsID", shopsId + "");
                bundle.putString("type", AppConstants.disabledFlag);
                bundle.putString("DispatCondition", dispatchCondition);
                bundle.putString("Proxy", proxyText);
                bundle.putString("SalesPromotion", salesPromotion);

                startActivity(SupplierHomeActivity.class, bundle);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
            break;
        case R.id.ll_goods_detail_collect:
            // 收藏商品
            EventTracker.getInstance().onEvent("GoodsDetail_goodsCollect");
            // collectBusy is set before either request, so a second tap during a collect or cancel
            // is ignored until updateCollectState clears it.
            if (supplierLoaded && !collectBusy) {
                collectBusy = true;
                if (goodsCollected) {
                    // 取消收藏
                    CancelCollectListener cancelCollectListener = new CancelCollectListener(this);
                    CollectManager.getInstance().setCancelListener(cancelCollectListener);
                    CollectManager.getInstance().cancelCollect(this, userId, goodsId, -1, 2);
                } else {
                    // 收藏
                    GoodsCollectListener clistener = new GoodsCollectListener(this);
                    CollectManager.getInstance().setCollectListener(clistener);
                    CollectManager.getInstance().collectGoods(this, userId,
                            Integer.parseInt(goodsId), 1);
                }
            }
            break;
        // The dialog receives the first image URL (or an empty string), name, stock, minimum,
        // quotaLimit as the maximum, priceType and quotaSuffix as the unit, all as strings, with
        // mode 0 for add to cart.
        case R.id.ll_goods_detail_add_car:
            // 加入购物车弹窗
            HashMap<String, String> popup_map = new HashMap<String, String>();
            // 商品图片
            popup_map.put("image", imageUrls.isEmpty() ? "" : imageUrls.get(0));
            popup_map.put("name", goodsName); // 商品名称
            popup_map.put("count", stockCount + ""); // 库存量
            popup_map.put("minBuyCount", minBuyCount + "");
            popup_map.put("maxBuyCount", quotaLimit + "");
            popup_map.put("priceType", priceType+""); // 价格类型
            popup_map.put("type", quotaSuffix); // 单位

            if (detailPopup != null) {
                detailPopup.setDetailDialogInfo(0, popup_map, dialogText, dialogData);
                // When the dialog is a PopupWindow it is shown through the analytics agent's
                // wrapper, and otherwise it is shown directly at the bottom centre of the screen.
                if (detailPopup instanceof PopupWindow)
                    VdsAgent.showAtLocation((PopupWindow) detailPopup, view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                else
                detailPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }


            break;
        case R.id.ll_goods_detail_buy_now:
            // Same map as in the add-to-cart case, but the dialog is opened in mode 1 so that its
            // confirmation leads to the order screen.
            HashMap<String, String> popup_map1 = new HashMap<String, String>();
            // 商品图片
            popup_map1.put("image", imageUrls.isEmpty() ? "" : imageUrls.get(0));
            popup_map1.put("name", goodsName); // 商品名称
            popup_map1.put("count", stockCount + ""); // 库存量
            popup_map1.put("minBuyCount", minBuyCount + "");
            popup_map1.put("maxBuyCount", quotaLimit + "");
            popup_map1.put("priceType", priceType+""); // 价格类型
            popup_map1.put("type", quotaSuffix); // 单位
            // 立即购买弹窗
            if (detailPopup != null) {
                detailPopup.setDetailDialogInfo(1, popup_map1, dialogText, dialogData);
                if (detailPopup instanceof PopupWindow)
                    VdsAgent.showAtLocation((PopupWindow) detailPopup, view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                else
                    detailPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            break;
        case R.id.iv_withoutinternet_goaround:
            // 打开网络设置
            CommonUtils.openSetting(this);
            break;
        default:
            break;
        }
    }
    @Override
    public void onBackPressed() {
        if (bigImageLayout.getVisibility() == View.VISIBLE) {
            showOrHideBigImageViewPage(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        handler.removeCallbacks(dismissRunnable);

        imageUrls.clear();
        bigImageUrls.clear();
        imageUrls = null;
        bigImageUrls = null;
    }

    /**
     * 翻转页码指示并更新当前页码
     *
     * @param index 当前页的索引
     */
    public void changePointImage(int index) {
        boolean isNext = true;
        if (currentPointIndex < index) {
            isNext = true;
        } else {
            isNext = false;
        }
        if (!isNext) {
            ObjectAnimator.ofFloat(pageIndicatorLayout, "rotationY", 0, 360)
                    .setDuration(800).start();
        } else {
            ObjectAnimator.ofFloat(pageIndicatorLayout, "rotationY", 360, 0)
                    .setDuration(800).start();
        }
        currentPointIndex = index;
        currentPageText.setText((currentPointIndex + 1) + "");
    }

    @Override
    public void back(View view) {
        finish();
    }

    /**
     * 显示或隐藏大图视图
     *
     * @param currentItem 要显示的大图位置
     */
    public void showOrHideBigImageViewPage(int currentItem) {
        if (bigImageUrls.isEmpty() && !imageUrls.isEmpty()) {
            for (String url : imageUrls) {
                // 去掉商品360_360图片的结尾
                if (url.endsWith("360_360.jpg")) {
                    url = url.replace("360_360.jpg", "");
                }
                if (!bigImageUrls.contains(url))
                    bigImageUrls.add(url);
            }
        }

        // Opening scales the layout from 0 to 1 around the centre of the small pager, in absolute
        // pixels, while fading from 0.1 to full opacity.
        if (bigImageLayout.getVisibility() == View.GONE) {
            bigImageLayout.setVisibility(View.VISIBLE);
            AnimationSet set = new AnimationSet(true);
            ScaleAnimation bigImageAnimation = new ScaleAnimation(0, 1, 0, 1,
                    viewPager.getWidth() / 2, viewPager.getHeight() / 2);
            bigImageAnimation.setDuration(animDuration);
            set.addAnimation(bigImageAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1);
            alphaAnimation.setDuration(animDuration);
            set.addAnimation(alphaAnimation);

            // MyViewPager receives pointLayout and the big-image count before the adapter is
            // attached.
            bigImagePager.setYuanLayout(pointLayout);
            bigImagePager.notifyYuanLayout(bigImageUrls == null ? 0 : bigImageUrls.size());
            // Each big-page change updates the indicator first and then moves the small pager to
            // the same index; the small pager's own listener then skips that repeated index.
            bigImagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int index) {
                    changePointImage(index);
                    viewPager.setCurrentItem(currentPointIndex);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            bigImagePager.setAdapter(new GoodsDetailImagePagerAdapter(this,
                    bigImageUrls));
            bigImagePager.setCurrentItem(currentItem);
            bigImageLayout.startAnimation(set);
        } else {
            // Closing plays the open animation in reverse. The layout stays visible while it
            // shrinks and is set to GONE only in onAnimationEnd.
            AnimationSet set = new AnimationSet(true);
            ScaleAnimation bigImageAnimation = new ScaleAnimation(1, 0, 1, 0,
                    viewPager.getWidth() / 2, viewPager.getHeight() / 2);
            bigImageAnimation.setDuration(animDuration);
            set.addAnimation(bigImageAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(animDuration);
            set.addAnimation(alphaAnimation);

            bigImageLayout.startAnimation(set);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bigImageLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /** 商品详情是否已加载完成 */
    boolean supplierLoaded = false;

    /**
     * Each page is a new ImageView loaded through ImageHelper, and tapping it opens the big-image
     * view at that page's position through GoodsDetailBigImageClickListener.
     */
    final class ImagePagerAdapter extends PagerAdapter {

        final GoodsDetailActivity activity = GoodsDetailActivity.this;
        private List<String> images;

        public ImagePagerAdapter(ArrayList<String> images) {
            this.images = images;
        }

        @Override
        public final int getCount() {
            // Reads imageUrls rather than images, which is safe only because both name the same
            // list object set up in initView.
            return imageUrls.size();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(context);
            String url = images.get(position);
            ImageHelper.getinstance(context).getImage(imageView, url,
                    MyApplication.getInstance().listImageOptions);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView);
            // 点击图片显示大图
            imageView.setOnClickListener(new GoodsDetailBigImageClickListener(this, position));
            return imageView;
        }

        @Override
        public final void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so comparing by
            // identity is enough.
            return view == object;
        }

        @Override
        public final void restoreState(Parcelable parcelable, ClassLoader classloader) {
        }

        @Override
        public final Parcelable saveState() {
            // Returning null means no pager state is saved or restored across recreation.
            return null;
        }

        @Override
        public final void startUpdate(View container) {
        }

        @Override
        public final void finishUpdate(View container) {

        }

    }

    /** 传给弹窗的价格数据 */
    List<Object[]> dialogData = new ArrayList<Object[]>();
    /** dialog详情text文本 */
    String dialogText = "";
    /** 价格类型 */
    int priceType = -1;

    /** 当前item选项的索引 */
    int selectedIndex = -1;
    /** 价格类型布局的id数组 */
    private int[] typeItemIds = {R.id.ll_goods_detail_type_item1, R.id.ll_goods_detail_type_item2,
            R.id.ll_goods_detail_type_item3, R.id.ll_goods_detail_type_item4};

    /**
     * Built from the image URL fields at construction time and not refreshed when those fields
     * change.
     */
    String[] imageUrlArray = new String[]{imageUrl1, imageUrl2, imageUrl3, imageUrl4, imageUrl5};
    String[] thumbUrlArray = new String[]{thumbUrl1, thumbUrl2, thumbUrl3, thumbUrl4, thumbUrl5};
    private boolean pending = false;

    double priceValue = -1.0;
}
