/*
 * Shows one supplier's shop page: after the views are bound, the shop id from the launching intent
 * drives one request for shop details and one for the first page of goods. Taps on the hot, all
 * and activity radios change the filter fields and reload the list, the shop-info radio swaps the
 * list for a details scroll view, and the four tabs change sortType or open a category popup.
 * loadGoods reads keywords, thirdCategoryId, searchType, sortType and currentPage on every call,
 * so each handler sets them before calling it. Package-level static helpers expose private steps
 * such as selectTab, loadGoods and showCategoryPopup to other classes in this package.
 */
package com.alveno.cs.homefragment.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.customview.AddToCartDialog;
import com.alveno.cs.customview.AutoEditText;
import com.alveno.cs.customview.HeaderViewPagerLayout;
import com.alveno.cs.customview.HeaderViewPagerLayout.ScrollableContainer;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.customview.XListView.OnXListViewListener;
import com.alveno.cs.entity.User;
import com.alveno.cs.homefragment.adapter.SupplierGoodsAdapter;
import com.alveno.cs.homefragment.adapter.SupplierGoodsAdapter.OnItemClickListener;
import com.alveno.cs.homefragment.bean.SupplierHomeGoodsBean;
import com.alveno.cs.homefragment.bean.SupplierHomeGoodsitemBean;
import com.alveno.cs.homefragment.bean.SupplierInfoBean;
import com.alveno.cs.homefragment.bean.SupplierThirdClassBean;
import com.alveno.cs.homefragment.bean.ThirdClassBean;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CollectManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.EventTracker;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**供应商首页
 */  
public class SupplierHomeActivity extends BaseActivity implements
		View.OnClickListener, ScrollableContainer, OnXListViewListener,
		OnItemClickListener {
	// -------------逻辑---------------
	/** 请求当前页获取商品列表 */
	int currentPage = 0;
	/** 控制每页显示数量 */
	int pageSize = 10;
	/** 品、活动点击标示 */
	private int filterType = 0;
	/** tab点击 */
	private int tabIndex = 0;
	/**
	 * Holds the direction the price tab switches away from on its next tap. While true, the next
	 * tap sorts ascending (sortType 3) and clears the flag; while false, it sorts descending
	 * (sortType 2) and sets it.
	 */
	private boolean priceDescending = true;
	private boolean isInitialized = true;
	/** 商品列表 */
	List<SupplierHomeGoodsitemBean> goodsList = new ArrayList<SupplierHomeGoodsitemBean>();
	private List<SupplierHomeGoodsitemBean> pendingGoodsList = new ArrayList<SupplierHomeGoodsitemBean>();
	/** 三级分类 */
	List<ThirdClassBean> thirdClassList = new ArrayList<ThirdClassBean>();
	/** 商铺信息 */
	SupplierInfoBean shopInfo = null;
	// -------------逻辑---------------

	// -------------数据---------------
	/** 店铺ID */
	private int shopsId = -1;
	private String placeholderText = "";
	/** 是否获取了商铺信息 */
	boolean hasShopInfo = false;
	/** 是否收藏过供应商 */
	boolean isCollected = false;
	/** 搜索关键字 */
	String keywords = "";
	/** 三级分类id */
	int thirdCategoryId = 0;
	/** 搜索类型1-热销，2-全部，3-活动 */
	private int searchType = 2;
	/** 排序类型0-默认，1-库存，2-价格降序,3-价格升序 */
	int sortType = 0;
	// -------------数据---------------

	// -------------view---------------
	RadioButton rexiaoRadio;
	RadioButton allGoodsRadio;
	RadioButton activityRadio;
	/**最下面选项栏的头部(分类、销量等)*/
	private LinearLayout contion2Layout;
	/** 商户信息标签栏 */
	TextView shopNameText;
	TextView dispatchText;
	TextView salesPromotionText;
	TextView orderNumText;
	TextView userNumText;
	/** 收藏按钮 */
	Button collectionButton;
	/** 商品列表 */
	SupplierGoodsAdapter goodsAdapter;
	/** 商铺信息字段 */
	TextView collectionCountText;
	TextView promotionInfoText;
	TextView proxyText;
	TextView dispatchInfoText;
	TextView areaDetailText;
	TextView shopAddressText;
	/** 分类、综合、销量、价格的容器 */
	private LinearLayout tabContainer;
	/** 当前用户 */
	private User currentUser;

	/** 商品分类 */
	TextView categoryText;
	/** 无商品布局 */
	RelativeLayout noGoodsLayout;
	private ImageView noGoodsImage;
	/** 无商品文字 */
	private TextView noGoodsTitleText;
	/** 无商品操作按钮 */
	private TextView noGoodsActionText;

	/** 商品分类点击弹出框 */
	PopupWindow popupWindow;
	/** tab菜单字体图标 */
	Drawable upIcon;
	/** 文字图标 */
	Drawable tabIcon;
	/** 整个布局 */
	private HeaderViewPagerLayout headerLayout;
	/** 搜索输入框 */
	AutoEditText searchEditText;
	/** 当前店铺logo、店铺名称、配送时间状况四个布局 */
	private LinearLayout topLayout;
	/** 当前店铺信息布局 */
	private ScrollView infoScrollView;

	/**
	 * Pull-to-refresh list of goods, shown for the three goods filters and hidden while the
	 * shop-info view is up.
	 */
	XListView listView;
	/** 节操条选项栏(热销、全部、活动) */
	private LinearLayout filterLayout;

	// -------------view---------------

	static void openCategoryPopup(SupplierHomeActivity activity, View view) {
		// Forwards to the private showCategoryPopup so other classes in the package can open the
		// category popup.
		activity.showCategoryPopup(view);
	}

	/**
	 * Marks the shop as collected without changing the collect button's background; the result is
	 * always true.
	 */
	static boolean markCollected(SupplierHomeActivity activity) {
		activity.isCollected = true;
		return true;
	}

	/** 页码回退 */
	static void rollbackPage(SupplierHomeActivity activity) {
		// Steps currentPage back by one but never below 1: page 3 becomes 2, while page 1 stays 1.
		if (activity.currentPage > 1) {
			activity.currentPage--;
		}
	}

	/** 显示店铺信息 */
	static void showShopInfo(SupplierHomeActivity activity) {
		// Nothing is shown unless shopInfo exists with a non-empty ShopName. Only then does
		// hasShopInfo become true, and the collect button needs it before it sends a request.
		if (activity.shopInfo != null && !TextUtils.isEmpty(activity.shopInfo.ShopName)) {
			activity.hasShopInfo = true;
			// A positive UserCollectionCount means this user has already collected the shop, so
			// the icon changes and a later collect tap only shows the already-collected toast.
			if (activity.shopInfo.UserCollectionCount > 0) {
				activity.collectionButton.setBackgroundResource(R.drawable.icon_uncollection);
				activity.isCollected = true;
			}
			activity.rexiaoRadio.setText(String.format(activity.getResources().getString(R.string.supplier_home_rb1),
					activity.shopInfo.SalableGoodsCount));
			// Counts above 9999 are capped for display, so 12000 shows as "9999+" and 350 shows as
			// "350"; the hot-goods count on the line above is passed without a cap.
			activity.allGoodsRadio.setText(String.format(activity.getResources().getString(R.string.supplier_home_rb2),
					activity.shopInfo.GoodsTotalCount > 9999 ? "9999+" : "" + activity.shopInfo.GoodsTotalCount));
			activity.activityRadio.setText(String.format(activity.getResources().getString(R.string.supplier_home_rb3),
					activity.shopInfo.ActivityGoodsCount > 9999 ? "9999+" : "" + activity.shopInfo.ActivityGoodsCount));
			activity.shopNameText.setText(activity.shopInfo.ShopName);
			activity.dispatchText.setText(activity.shopInfo.DispatCondition);
			activity.salesPromotionText.setText(activity.shopInfo.SalesPromotion);
			activity.orderNumText.setText(activity.shopInfo.OrderCount);
			activity.userNumText.setText(activity.shopInfo.UserCount);
			activity.collectionCountText.setText("收藏次数：" + activity.shopInfo.CollectionTotalCount);
			activity.promotionInfoText.setText(activity.shopInfo.SalesPromotion);
			activity.proxyText.setText(activity.shopInfo.Proxy);
			activity.dispatchInfoText.setText(activity.shopInfo.DispatCondition);
			activity.areaDetailText.setText(activity.shopInfo.AreaDetail);
			activity.shopAddressText.setText(activity.shopInfo.ShopAddressDetail);
		}
	}

	/**
	 * Resets the sort to the default (0) and returns that same value.
	 */
	static int resetSortType(SupplierHomeActivity activity) {
		activity.sortType = 0;
		return 0;
	}

	/**
	 * Highlights the 综合 tab (index 1) and grays the price arrow, as selectTab does for any index
	 * other than 3.
	 */
	static void selectDefaultTab(SupplierHomeActivity activity) {
		activity.selectTab(1);
	}

	/**
	 * Reloads from page 1 with the loading dialog, since loadGoods(true) resets currentPage.
	 */
	static void reloadGoods(SupplierHomeActivity activity) {
		activity.loadGoods(true);
	}

	/**
	 * findViews must run before initView, because initView writes into the views that findViews
	 * looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplier_home);

		/** 找控件 */
		findViews();
		/** 初始化控件信息 */
		initView();
	}

	/**
	 * Binds every view field, wires click and list listeners to this activity, and prepares the
	 * two category-label icons; later code assumes all these fields are non-null.
	 */
	@Override
	protected final void findViews() {
		headerLayout = (HeaderViewPagerLayout) findViewById(R.id.scrollableLayout);
		searchEditText = (AutoEditText) findViewById(R.id.et_search_supplier_result);

		topLayout = (LinearLayout) findViewById(R.id.ll_supplier_home_top);
		infoScrollView = (ScrollView) findViewById(R.id.ll_supplier_info);

		searchEditText.setOnEditorActionListener(new SupplierHomeSearchActionListener(this));
		findViewById(R.id.tv_search_supplier_result).setOnClickListener(this);

		/** 节操条选项栏(热销、全部、活动) */
		rexiaoRadio = (RadioButton) findViewById(R.id.rb_rexiao);
		allGoodsRadio = (RadioButton) findViewById(R.id.rb_all_goods);
		activityRadio = (RadioButton) findViewById(R.id.rb_activity);

		rexiaoRadio.setOnClickListener(this);
		allGoodsRadio.setOnClickListener(this);
		activityRadio.setOnClickListener(this);

		/** 商铺信息 */
		findViewById(R.id.rb_supplier_info).setOnClickListener(this);
		filterLayout = (LinearLayout) findViewById(R.id.ll_supplier_home_contion1);

		/** 初始化商品列表相关的控件 */
		tabContainer = (LinearLayout) findViewById(R.id.ll_supplier_home_contion2);
		contion2Layout = (LinearLayout) findViewById(R.id.ll_contion2);
		/*** 分类、综合、销量、价格的容器 */
		findViewById(R.id.ll_supplier_home_tab1).setOnClickListener(this);
		findViewById(R.id.ll_supplier_home_tab2).setOnClickListener(this);
		findViewById(R.id.ll_supplier_home_tab3).setOnClickListener(this);
		findViewById(R.id.ll_supplier_home_tab4).setOnClickListener(this);

		categoryText = (TextView) findViewById(R.id.tv_fenlei);


		/** 商户信息标签栏 */
		rankImage = (ImageView) findViewById(R.id.im_supplier_home_rank);
		shopNameText = (TextView) findViewById(R.id.tv_supplier_home_shope_name);
		dispatchText = (TextView) findViewById(R.id.tv_supplier_home_shops_info2);
		salesPromotionText = (TextView) findViewById(R.id.tv_supplier_home_shops_info3);
		orderNumText = (TextView) findViewById(R.id.tv_supplier_home_order_num);
		userNumText = (TextView) findViewById(R.id.tv_supplier_home_user_num);
		collectionButton = (Button) findViewById(R.id.iv_supplier_home_shop_collection);
		collectionButton.setOnClickListener(this);

		/** 商铺信息字段 */
		collectionCountText = (TextView) findViewById(R.id.tv_supplier_info1);
		promotionInfoText = (TextView) findViewById(R.id.tv_supplier_info2);
		proxyText = (TextView) findViewById(R.id.tv_supplier_info3);
		dispatchInfoText = (TextView) findViewById(R.id.tv_supplier_info4);
		areaDetailText = (TextView) findViewById(R.id.tv_supplier_info5);
		shopAddressText = (TextView) findViewById(R.id.tv_supplier_info6);

		listView = (XListView) findViewById(R.id.xListView);
		// Pull-to-refresh starts on and load-more starts off; this activity receives both
		// callbacks through onRefresh and onLoadMore.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);

		// 无商品布局
		noGoodsLayout = (RelativeLayout) findViewById(R.id.i_search_noGoods);
		noGoodsImage = (ImageView) findViewById(R.id.iv_without_bg);
		noGoodsTitleText = (TextView) findViewById(R.id.tv_without_title);
		noGoodsActionText = (TextView) findViewById(R.id.iv_without_goaround);

		goodsAdapter = new SupplierGoodsAdapter(this, goodsList,
				R.layout.item_supplier_home_goods);
		// Taps on a goods row or on its add-to-cart icon come back to onItemClick below.
		goodsAdapter.setOnSingleItemClickListener(this);
		listView.setAdapter(goodsAdapter);

		// upIcon marks the open category popup and tabIcon the closed state; showCategoryPopup and
		// PopupDismissListener swap them on categoryText.
		upIcon = getResources().getDrawable(R.drawable.supplier_icon_up1);
		// 这一步必须要做,否则不会显示.
		upIcon.setBounds(0, 0, upIcon.getMinimumWidth(), upIcon.getMinimumHeight());
		tabIcon = getResources().getDrawable(R.drawable.tab_zonghe_drawable_selector);
		tabIcon.setBounds(0, 0, tabIcon.getMinimumWidth(), tabIcon.getMinimumHeight());
	}

	/**
	 * Fills the header from intent extras, sets up the empty-goods placeholder, then starts the
	 * shop-info request and the first goods load. The ShopsID extra must be a decimal integer
	 * string, because Integer.parseInt throws on a missing or non-numeric value.
	 */
	@Override
	protected void initView() {
		searchEditText.setHint("请输入商品名称");
		// 获取当前用户
		currentUser = UserManager.getInstance().getCurrentUser();

		// 取到店铺
		shopsId = Integer.parseInt(getIntent().getStringExtra("ShopsID"));
		shopNameText.setText(getIntent().getStringExtra("content"));
		// 配送条件
		dispatchText.setText(getIntent().getStringExtra("DispatCondition"));
		// 促销信息
		salesPromotionText.setText(getIntent().getStringExtra("SalesPromotion"));

		noGoodsTitleText.setText("暂无商品");
		noGoodsImage.setBackgroundResource(R.drawable.search_no_goods);
		noGoodsActionText.setVisibility(View.GONE);

		// getShopInfo runs first. showAllGoods then loads goods because filterType starts at 0, so
		// its already-on-all-goods guard (filterType == 1) does not stop the first load.
		getShopInfo();
		showAllGoods();
	}

	/**
	 * Every wired view click lands here. Handlers that change the goods query set the filter,
	 * category, keyword and sort fields first and then call loadGoods(true) to fetch page 1 again.
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		// 分类弹框显示时先关闭
		if (popupWindow != null && popupWindow.isShowing()) {
			// While the category popup is open, a tap on any control wired here only closes the
			// popup, and that control's own action does not run.
			popupWindow.dismiss();
			return;
		}
		switch (v.getId()) {
		// 搜索按钮点击
		case R.id.tv_search_supplier_result:
			EventTracker.getInstance().onEvent(
					"supplierHome_search");
			searchGoods();
			break;
		// 收藏
		case R.id.iv_supplier_home_shop_collection:
			EventTracker.getInstance().onEvent(
					"supplierHome_collect");
			// 避免手快点多次
			if (CommonUtils.isFastClick()) {
				return;
			}
			// hasShopInfo is set only by showShopInfo, so collecting is blocked until the shop
			// details have arrived with a name.
			if (!hasShopInfo) {
				return;
			}
			// 收藏过抛出提示
			if (shopInfo != null && isCollected == true) {
				ToastUtils.showToast(this, "您已收藏");
				return;
			}
			// The result listener is registered on the shared CollectManager before the request is
			// sent.
			CollectManager.getInstance().setCollectListener(new CollectResultListener(this));
			CollectManager.getInstance().collectSuppliers(this,
					currentUser.getuId(), shopsId);
			break;
		// 热销
		case R.id.rb_rexiao:
			EventTracker.getInstance().onEvent(
					"supplierHome_filter");
			// The scrollable container is set even when the hot filter is already active, because
			// this happens before the early return.
			headerLayout.setCurrentScrollableContainer(this);
			if (filterType == 0) {
				return;
			}
			// Switching to hot goods clears any keyword and category and resets sorting, so the
			// request carries only ShopsSearchType 1.
			searchEditText.setText("");
			keywords = "";
			filterType = 0;
			searchType = 1;
			thirdCategoryId = 0;
			sortType = 0;
			((RadioButton) filterLayout.findViewById(R.id.rb_rexiao)).setChecked(true);
			// showGoodsList(true) hides the category/sort tab bar, so the hot and activity filters
			// show the list without it.
			showGoodsList(true);
			loadGoods(true);
			break;
		// 全部
		case R.id.rb_all_goods:
			EventTracker.getInstance().onEvent(
					"supplierHome_filter");
			showAllGoods();
			break;
		// 活动
		case R.id.rb_activity:
			EventTracker.getInstance().onEvent(
					"supplierHome_filter");
			// Follows the same steps as the hot filter, with filterType 2 and ShopsSearchType 3.
			headerLayout.setCurrentScrollableContainer(this);
			if (filterType == 2) {
				return;
			}
			searchEditText.setText("");
			keywords = "";
			filterType = 2;
			searchType = 3;
			thirdCategoryId = 0;
			sortType = 0;
			((RadioButton) filterLayout.findViewById(R.id.rb_activity)).setChecked(true);
			showGoodsList(true);
			loadGoods(true);
			break;
		// The shop-info radio (filterType 3) loads nothing. It hides the empty-goods layout, the
		// tab bar and the list, shows the details scroll view, and getScrollableView then returns
		// that view.
		case R.id.rb_supplier_info:
			headerLayout.setCurrentScrollableContainer(this);
			if (filterType == 3) {
				return;
			}

			if (noGoodsLayout.getVisibility() != View.GONE) {
				noGoodsLayout.setVisibility(View.GONE);
			}
			searchEditText.setText("");
			keywords = "";
			filterType = 3;

			((RadioButton) filterLayout.findViewById(R.id.rb_supplier_info)).setChecked(true);
			if (contion2Layout.getVisibility() != View.GONE) {
				contion2Layout.setVisibility(View.GONE);
				rankImage.setImageResource(R.drawable.supplier_gray_icon2);
			}
			if (infoScrollView.getVisibility() != View.VISIBLE) {
				infoScrollView.setVisibility(View.VISIBLE);
			}
			if (listView.getVisibility() != View.GONE) {
				listView.setVisibility(View.GONE);
			}
			break;
		case R.id.ll_supplier_home_tab1:// 分类
			// For tabIndex 0 (分类), the third-level categories are requested while thirdClassList
			// is empty; once it holds entries, later taps open the popup directly.
			tabIndex = 0;
			if (thirdClassList.isEmpty()) {
				if (CommonUtils.isFastClick()) {
					return;
				}
				String shopsThirdCatUrl = AppConstants.shopsThirdCatUrl;
				// 当前网络不可用，请检查网络
				if (!CommonUtils.isNetworkConnected(this)) {
					ToastUtils.showToast(this, "当前网络不可用，请检查网络",
							Toast.LENGTH_SHORT);
				} else {
					CommonUtils.showDialogForLoading(this, "", true);
					RequestParams param = new RequestParams();
					param.put("ShopsId", shopsId);
					HttpUtils.post(this, shopsThirdCatUrl, param,
							new ThirdClassResponseHandler(this, this,
									SupplierThirdClassBean.class, v));
				}
			} else {
				showCategoryPopup(v);
			}
			// The category tab is highlighted in both branches, even when no request could be sent
			// because the network was down.
			selectTab(tabIndex);
			break;
		case R.id.ll_supplier_home_tab2:// 综合
			// Tapping the tab that is already selected does nothing, so 综合 and 销量 reload only when
			// the tab changes; 销量 sends sortType 1.
			if (tabIndex != 1) {
				tabIndex = 1;
				sortType = 0;
				selectTab(tabIndex);
				loadGoods(true);
			}
			break;
		case R.id.ll_supplier_home_tab3:// 销量
			if (tabIndex != 2) {
				tabIndex = 2;
				sortType = 1;
				selectTab(tabIndex);
				loadGoods(true);
			}
			break;
		case R.id.ll_supplier_home_tab4:// 价格
			// 避免连点多次
			if (CommonUtils.isFastClick()) {
				return;
			}
			// The price tab has no already-selected check, so each tap flips the direction and
			// reloads. For example, the first tap (priceDescending true) sends sortType 3 and
			// shows the up arrow, and the second tap sends sortType 2.
			tabIndex = 3;
			if (priceDescending) {
				sortType = 3;
				priceDescending = false;
				displayToast("价格升序排序");
				rankImage.setImageResource(R.drawable.supplier_icon3_up);
			} else {
				sortType = 2;
				priceDescending = true;
				displayToast("价格降序排序");
				rankImage.setImageResource(R.drawable.supplier_icon2);
			}
			selectTab(tabIndex);
			loadGoods(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Explanation: 显示全部商品
	 */
	private void showAllGoods() {
		// Returns early when all goods are already shown (filterType 1); otherwise it clears the
		// keyword, category and sort and loads page 1. tabIndex is set to 0 while tab 1 is
		// highlighted, so a following tap on 综合 still passes its tabIndex != 1 check and reloads.
		headerLayout.setCurrentScrollableContainer(this);
		if (filterType == 1) {
			return;
		}
		filterType = 1;
		searchType = 2;
		((RadioButton) filterLayout.findViewById(R.id.rb_all_goods)).setChecked(true);
		searchEditText.setText("");
		keywords = "";
		thirdCategoryId = 0;
		sortType = 0;
		tabIndex = 0;
		selectTab(1);
		categoryText.setText("全部分类");
		loadGoods(true);
		if (contion2Layout.getVisibility() != View.VISIBLE) {
			contion2Layout.setVisibility(View.VISIBLE);
		}
		// showGoodsList(false) keeps the tab bar, which was made visible just above.
		showGoodsList(false);
	}

	/**
	 * Explanation: 关键字搜索
	 */
	final void searchGoods() {
		// 避免连点多次
		if (CommonUtils.isFastClick()) {
			return;
		}
		// Unlike the filter taps, this keeps the keyword and sends it as Keywords, and always
		// searches all goods (searchType 2) with category and sort reset. For example, typing
		// "milk" while the activity filter is on switches back to all goods.
		keywords = searchEditText.getText().toString().trim();
		if (TextUtils.isEmpty(keywords)) {
			ToastUtils.showToast(this, "请输入商品名称", Toast.LENGTH_SHORT);
			return;
		}
		thirdCategoryId = 0;
		sortType = 0;
		tabIndex = 1;
		categoryText.setText("全部分类");
		searchType = 2;
		filterType = 1;
		headerLayout.setCurrentScrollableContainer(this);
		((RadioButton) filterLayout.findViewById(R.id.rb_all_goods)).setChecked(true);
		selectTab(1);
		loadGoods(true);
		if (contion2Layout.getVisibility() != View.VISIBLE) {
			contion2Layout.setVisibility(View.VISIBLE);
		}
		showGoodsList(false);
	}

	/**
	 * Explanation: 商品滑动列表显示
	 */
	private void showGoodsList(boolean reset) {
		// reset true hides the category/sort tab bar and grays the price arrow, while reset false
		// leaves the bar as it is. In both cases the shop-info view is hidden and the list is
		// shown.
		if (reset && contion2Layout.getVisibility() != View.GONE) {
			contion2Layout.setVisibility(View.GONE);
			rankImage.setImageResource(R.drawable.supplier_gray_icon2);
		}
		if (infoScrollView.getVisibility() != View.GONE) {
			infoScrollView.setVisibility(View.GONE);
		}
		if (listView.getVisibility() != View.VISIBLE) {
			listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Explanation: 高亮tab
	 * @param pos 0-分类;1-所有;2-销量;3-价格;
	 */
	private void selectTab(int pos) {
		// Each child of tabContainer must be a LinearLayout whose first child is a TextView, or
		// the casts throw. Only the child at pos is selected; pos 3 (price) keeps the arrow set by
		// the price tab, and any other pos grays it.
		int childCount = tabContainer.getChildCount();
		if (pos != 3) {
			rankImage.setImageResource(R.drawable.supplier_gray_icon2);
		}

		for (int i = 0; i < childCount; i++) {
			TextView child = (TextView) ((LinearLayout) tabContainer.getChildAt(i)).getChildAt(0);
			if (i == pos) {
				child.setSelected(true);
			} else {
				child.setSelected(false);
			}
		}
	}

	/**
	 * Explanation: 获取商品
	 * @param isShowDialog 是否显示加载框
	 */
	final void loadGoods(boolean isShowDialog) {
		// 当前网络不可用，请检查网络
		if (!CommonUtils.isNetworkConnected(this)) {
			// When offline nothing is sent and currentPage is left as it is, so a page that
			// onLoadMore has already advanced stays advanced.
			ToastUtils.showToast(this, "当前网络不可用，请检查网络",
					Toast.LENGTH_SHORT);
		} else {
			// 请求第几页
			if (isShowDialog) {
				// A dialog-showing load always restarts at page 1; a silent load, as from
				// onLoadMore, uses currentPage as it already stands.
				currentPage = 1;
				CommonUtils.showDialogForLoading(this, "", true);
			}
			String shopsGoodsUrl = AppConstants.shopsGoodsUrl;
			RequestParams param = new RequestParams();
			param.put("SsId", currentUser.getSsId());
			param.put("SupermarketID", currentUser.getSupmarketId());
			param.put("ShopsId", shopsId);
			param.put("CurrentPage", currentPage);
			param.put("PageSize", pageSize);

			param.put("Keywords", keywords);
			param.put("ThirdCategoryID", thirdCategoryId);
			// 搜索类型1-热销，2-全部，3-活动
			param.put("ShopsSearchType", searchType);
			// 排序类型0-默认，1-库存，2-价格降序,3-价格升序
			param.put("SortType", sortType);
			HttpUtils.post(this, shopsGoodsUrl, param,
					new GoodsListResponseHandler(this, this,
							SupplierHomeGoodsBean.class,isShowDialog));
		}
	}

	/** 获取店铺信息 */
	public void getShopInfo() {
		// Shop details are requested only while shopInfo is null, so calls made after it has been
		// set send nothing.
		if (shopInfo == null) {
			// 当前网络不可用，请检查网络
			if (!CommonUtils.isNetworkConnected(this)) {
				ToastUtils.showToast(this, "当前网络不可用，请检查网络",
						Toast.LENGTH_SHORT);
			} else {
				String shopsInfoUrl = AppConstants.shopsInfoUrl;
				RequestParams param = new RequestParams();
				param.put("SsId", currentUser.getSsId());
				param.put("SupermarketID", currentUser.getSupmarketId());
				param.put("ShopsId", shopsId);
				HttpUtils.post(this, shopsInfoUrl, param,
						new SupplierInfoResponseHandler(this, this,
								SupplierInfoBean.class));
			}
		}
	}

	/** 弹出分类框 */
	private void showCategoryPopup(View v) {
		// The up icon shows while the popup is open, and PopupDismissListener puts tabIcon back
		// when it closes. A new adapter and popup are built from the current thirdClassList on
		// each call, and popupWindow keeps the latest one so onClick can close it.
		categoryText.setCompoundDrawables(null, null, upIcon, null);
		ThirdClassPopAdapter adapter = new ThirdClassPopAdapter(this, this,
				thirdClassList);
		ThirdClassItemClickListener listener = new ThirdClassItemClickListener(this);
		popupWindow = DialogUtils.showSupplierHomeListPopupWindow(v, this,
				adapter, listener);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
	}

	/**
	 * Pull-to-refresh reloads page 1 with the loading dialog.
	 */
	@Override
	public void onRefresh() {
		currentPage = 1;
		loadGoods(true);
	}

	/**
	 * Load-more advances the page first and then loads without a dialog; for example, after page 2
	 * this requests page 3.
	 */
	@Override
	public void onLoadMore() {
		currentPage++;
		loadGoods(false);
	}

	/**
	 * Taps on fl_1 or fl_2 open goods detail by GoodsID, and taps on either add-to-cart icon open
	 * AddToCartDialog anchored at the bottom. A null goods is ignored.
	 */
	@Override
	public void onItemClick(SupplierHomeGoodsitemBean goods, View v) {
		if (goods == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.fl_1:
		case R.id.fl_2:
			ActivityNavigator.turnToGoodDetailActivity(this,
					String.valueOf(goods.GoodsID));
			break;
		// 加入购物车
		case R.id.im_before_add_to_car:
		case R.id.im_last_add_to_car:
			Map goodsInfo = new HashMap();
			goodsInfo.put("goodsid", goods.GoodsID);
			goodsInfo.put("image", goods.Image);
			goodsInfo.put("name", goods.Headline);
			// The price reads like "¥ 12.5", with "起" appended when PriceType is 2, as in "¥
			// 12.5起".
			goodsInfo.put("price", new StringBuilder().append("¥ ")
					.append(goods.GoodPrice)
					.append(goods.PriceType == 2 ? "起" : "").toString());
			goodsInfo.put("count", goods.Count + "");
			goodsInfo.put("minBuyCount", goods.MinBuyCount + "");
			goodsInfo.put("maxBuyCount", goods.maxBuyCount + "");
			goodsInfo.put("supplierName", "");
			AddToCartDialog addToCartDialog = new AddToCartDialog(this, goodsInfo, null);
			// If the dialog is a PopupWindow, it is shown through VdsAgent.showAtLocation so the
			// GrowingIO agent records it; otherwise it is shown directly with the same placement.
			if (!(addToCartDialog instanceof PopupWindow)) {
				addToCartDialog.showAtLocation(v,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else {
				VdsAgent.showAtLocation((PopupWindow) addToCartDialog, v,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Records a supplierHome event each time the screen comes to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 供应商首页
		EventTracker.getInstance()
				.onEvent("supplierHome");
	}

	/**
	 * HeaderViewPagerLayout asks for the view that scrolls under the header: the shop-info scroll
	 * view while filterType is 3, and the goods list otherwise. Each filter tap re-registers this
	 * activity through setCurrentScrollableContainer.
	 */
	@Override
	public View getScrollableView() {
		if (filterType == 3) {
			return infoScrollView;
		}
		return listView;
	}

	/**
	 * Sort arrow in the tab bar. It is gray unless the price tab is selected, and the price tab
	 * switches it between its ascending and descending images.
	 */
	private ImageView rankImage;


}
