/*
 * Shopping-cart screen: it loads the cart from the server as a list of shops that each hold goods,
 * shows it in a pull-to-refresh expandable list, and lets the user select goods and then check
 * out, delete them, move them to favorites or request shop coupons. Selection lives on each
 * CartGoodsInfo inside shopGoods, and refreshTotals, updateSelectedCount and getSelectedGoods all
 * walk that same nested list to get totals, counts and the id lists sent in requests. Server
 * replies go to response-handler objects that receive the fragment. Several package-private static
 * helpers take the fragment as an argument and change its views and data directly. onCreateView
 * binds views, then onActivityCreated builds the data, adapter, receiver and listeners before any
 * load, so the calls must run in that order.
 */
package com.alveno.cs.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.CarFragmentCallback;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.adapter.CartStockAdapter;
import com.alveno.cs.activity.EmptyActivity;
import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.entity.CartGoodsInfo;
import com.alveno.cs.entity.CartShopGoodsInfo;
import com.alveno.cs.entity.JavaGoodsInfo;
import com.alveno.cs.entity.User;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the bottom-bar and empty-state buttons, as the checked-change
 * listener for the cart-type radio group, and as the adapter's coupon-button listener.
 */
public class CarFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CartStockAdapter.CouponClickListener {

    /**
     * Set in onCreateView; findViewById reads every view from it, so it must be assigned first.
     */
    private View rootView;//缓存Fragment view

    /**
     * Controls the bottom bar (favorite and delete instead of checkout), is passed to each new
     * adapter, and makes setAllDataUnSelect and refreshTotals treat every item as selectable.
     */
    boolean editMode = false;
    /**
     * Recomputed by refreshTotals from the actual selection, so toggleAllSelected flips whatever
     * that last computation left.
     */
    boolean allChecked = false;

    TextView editButton;
    private TextView goCountButton;

    private TextView favoriteButton;

    private TextView deleteButton;

    private TextView totalCountText;
    private TextView totalPriceText;

    LinearLayout goCountContent;
    private LinearLayout editBar;
    RelativeLayout bottomBar;
    RelativeLayout contentLayout;

    TextView checkAllButton;
    private RelativeLayout allCheckLayout;

    TextView checkAllText;

    private TextView noGoAroundGoodsView;

    private TextView noGoAroundInternetView;

    PullToRefreshExpandableListView refreshLayout;

    ExpandableListView shopListView;

    /**
     * Refilled by getSelectedGoods; the three id lists below are filled in the same pass, so index
     * i in each refers to the same cart item.
     */
    List<CartGoodsInfo> selectedGoods;

    LayoutInflater inflater;
    RelativeLayout noInternetLayout;
    RelativeLayout noGoodsLayout;
    RelativeLayout dialogView;
    AlertDialog dialog;

    CartStockAdapter adapter;

    /**
     * Every adapter is built over this same list object, so it is changed in place (cleared, not
     * replaced) and the view updates after notifyDataSetChanged.
     */
    List<CartShopGoodsInfo> shopGoods;

    private TextView titleText;
    private RadioGroup titleGroup;
    private RadioButton carRadio;
    private RadioButton salesmanRadio;

    /**
     * Resource format strings read in initMyData; countFormat receives the summed quantity in
     * refreshTotals.
     */
    private String countFormat;
    private String priceFormat;

    private DecimalFormat priceFormatter = new DecimalFormat("#.##");

    private List<String> selectedShopIds;
    private List<String> selectedGoodsIds;
    private List<String> selectedCounts;

    /**
     * Read once in initMyData; supermarketId goes out as the supermarket id in the load, validate,
     * quantity and coupon requests.
     */
    private User currentUser;
    String userId;
    private int storeId;
    private int supermarketId;
    private String token;

    /**
     * Registered in initMyData and unregistered in onDestroy.
     */
    private MyReceiverShopCar shopCarReceiver;

    /**
     * Cleared when the fragment becomes visible with a view and loads, so onActivityCreated does
     * not start a second load.
     */
    private boolean needLoad = true;

    private boolean firstLoad = true;

    /**
     * Stays null when the host is not a MainActivity; the browse button then falls back to
     * starting EmptyActivity.
     */
    private MainActivity mainActivity = null;

    boolean hasUnbuyableGoods = false;

    CarFragmentCallback mainCallback;

    /**
     * Changed only by the title radio group and sent as is_mercenary with the load and validate
     * requests.
     */
    int isMercenary = 0;//0 为个人车 1 业务车

    private int selectedCount;

    /**
     * 提示有不能结算的商品，并取消这些商品（或所在店铺商品）的选中状态
     *
     * @param goodsIds 不能结算的商品id
     * @param shopIds  不能结算的店铺id
     */
    static void deselectCantSettleGoods(CarFragment fragment, List<String> goodsIds, List<String> shopIds) {
        // Toasts once, then clears selection. A shop listed in shopIds loses all of its
        // selections; in other shops only goods listed in goodsIds are cleared. IDs are compared
        // as strings, hence the "" + conversion. Example: shopIds ["12"], goodsIds ["7"]; in shop
        // 12, goods 7 and 8 are both cleared; in shop 13, only goods 7 is cleared.
        ToastUtils.showToast(fragment.getActivity(),
                fragment.getActivity().getResources().getString(R.string.hascantgoacountgood), Toast.LENGTH_SHORT);
        int size = fragment.shopGoods.size();
        for (int i = 0; i < size; i++) {
            CartShopGoodsInfo shop = fragment.shopGoods.get(i);
            new StringBuilder("stock.shopInfo.ShopID = ").append(shop.shopInfo.ShopID);
            if (!shopIds.isEmpty() && shopIds.contains("" + shop.shopInfo.ShopID)) {
                for (JavaGoodsInfo JavaInfo : shop.goodsInfoList) {
                    JavaInfo.cartInfo.setIsSelected(false);
                }
            } else if (!goodsIds.isEmpty()) {
                for (JavaGoodsInfo JavaInfo : shop.goodsInfoList) {
                    CartGoodsInfo mGood = JavaInfo.cartInfo;
                    if (goodsIds.contains("" + mGood.GoodsID)) {
                        mGood.setIsSelected(false);
                    }
                }
            }
        }
        // Redraws and then recomputes totals so the check-all icon and the price match the cleared
        // selection.
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshTotals();
    }

    //显示购物车为空界面
    static void showNoGoods(CarFragment fragment) {
        // Empties the shared list as well as swapping layouts, so later totals, counts and
        // selection scans see an empty cart.
        fragment.shopGoods.clear();
        fragment.noInternetLayout.setVisibility(View.GONE);
        fragment.noGoodsLayout.setVisibility(View.VISIBLE);
        fragment.contentLayout.setVisibility(View.GONE);
        fragment.editButton.setVisibility(View.GONE);
        fragment.bottomBar.setVisibility(View.GONE);
    }

    //显示购物车内容界面
    static void showCartContent(CarFragment fragment) {
        fragment.noInternetLayout.setVisibility(View.GONE);
        fragment.contentLayout.setVisibility(View.VISIBLE);
        fragment.noGoodsLayout.setVisibility(View.GONE);
        fragment.editButton.setVisibility(View.VISIBLE);
        fragment.bottomBar.setVisibility(View.VISIBLE);
        fragment.goCountContent.setVisibility(View.VISIBLE);
        fragment.checkAllButton.setVisibility(View.VISIBLE);
        fragment.checkAllText.setVisibility(View.VISIBLE);
        // Resets the check-all icon to unchecked; the next refreshTotals call sets the real icon.
        fragment.checkAllButton.setBackgroundResource(R.drawable.uncheck);
        // Null when the host does not implement CarFragmentCallback, and then no guide is shown.
        if (fragment.mainCallback != null) {
            fragment.mainCallback.showCarFragmentGuide();
        }
    }

    /**
     * Clears the flag and returns false every time.
     */
    static boolean resetAllChecked(CarFragment fragment) {
        fragment.allChecked = false;
        return false;
    }

    static boolean resetEditMode(CarFragment fragment) {
        fragment.editMode = false;
        return false;
    }

    //有不能购买的商品时提示，然后切换全选状态
    static void checkUnbuyableAndToggleAll(CarFragment fragment) {
        // Stops at the first item whose State is not 1; the outer break ends the shop loop too.
        // The toast is only a warning: the toggle runs either way, and outside edit mode
        // setAllDataUnSelect leaves those items untouched.
        fragment.hasUnbuyableGoods = false;
        for (CartShopGoodsInfo shop : fragment.shopGoods) {
            for (JavaGoodsInfo JavaInfo : shop.goodsInfoList) {
                if (JavaInfo.cartInfo.State != 1) {
                    fragment.hasUnbuyableGoods = true;
                    break;
                }
            }
            if (fragment.hasUnbuyableGoods) {
                break;
            }
        }
        if (fragment.hasUnbuyableGoods) {
            ToastUtils.showToast(fragment.getActivity(),
                    fragment.getActivity().getResources().getString(R.string.hascantbuygood), Toast.LENGTH_SHORT);
        }
        fragment.toggleAllSelected();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when a view exists. needLoad stays set when no view exists yet, so
        // onActivityCreated does its own load.
        if(getUserVisibleHint()){
            if(getView() != null){
                needLoad = false;
                loadCarData();
            }
            if(firstLoad){
                firstLoad = false;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host does not implement CarFragmentCallback, the first cast throws and both
        // fields stay null. If it implements the callback but is not a MainActivity, mainCallback
        // is set and mainActivity stays null. The exception is swallowed either way.
        try {
            mainCallback = (CarFragmentCallback) activity;
            mainActivity = (MainActivity) activity;
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container adds it. findViewById depends on rootView, so
        // it runs right after.
        rootView = inflater.inflate(R.layout.main_car, container, false);
        findViewById();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initMyData must come before addListener and any load because it creates shopGoods, the
        // adapter and the user fields that they use.
        initMyData();
        addListener();
        //没有过首次加载数据才需要首次加载数据,避免切上来就加载两次数据的情况
        if(getUserVisibleHint() && needLoad){
            loadCarData();
        }
    }

    @Override
    public void findViewById() {
        refreshLayout = (PullToRefreshExpandableListView) rootView.findViewById(R.id.elv_myorder);
        goCountButton = (TextView) rootView.findViewById(R.id.tv_maincar_goCount);
        editBar = (LinearLayout) rootView.findViewById(R.id.ll_maincar);
        favoriteButton = (TextView) rootView.findViewById(R.id.tv_maincar_shoucang);
        deleteButton = (TextView) rootView.findViewById(R.id.tv_maincar_delete);
        editButton = (TextView) rootView.findViewById(R.id.tv_mycar_edit);
        totalCountText = (TextView) rootView.findViewById(R.id.tv_maincar_goodAllCount);
        totalPriceText = (TextView) rootView.findViewById(R.id.tv_maincar_sumPriceOneShop);
        goCountContent = (LinearLayout) rootView.findViewById(R.id.ll_maincar_gocountContent);
        checkAllButton = (TextView) rootView.findViewById(R.id.cb_maincar_check);
        allCheckLayout = (RelativeLayout) rootView.findViewById(R.id.rl_allCheck);
        checkAllText = (TextView) rootView.findViewById(R.id.cb_maincar_checktext);

        noInternetLayout = (RelativeLayout) rootView.findViewById(R.id.i_mycar_noInternet);
        noGoodsLayout = (RelativeLayout) rootView.findViewById(R.id.i_mycar_noGoods);

        bottomBar = (RelativeLayout) rootView.findViewById(R.id.rl_myorder_bottonLayout);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_mycat_content);
        noGoAroundGoodsView = (TextView) rootView.findViewById(R.id.iv_without_goaround);
        noGoAroundInternetView = (TextView) rootView.findViewById(R.id.iv_withoutinternet_goaround);

        titleText = (TextView) rootView.findViewById(R.id.tv_car_title);
        titleGroup = (RadioGroup) rootView.findViewById(R.id.rg_title);
        carRadio = (RadioButton) rootView.findViewById(R.id.rb_car);
        salesmanRadio = (RadioButton) rootView.findViewById(R.id.rb_saleman_car);

        // The inner list of the pull-to-refresh wrapper; adapters and group expansion are applied
        // to it, not to refreshLayout.
        shopListView = refreshLayout.getRefreshableView();
        inflater = LayoutInflater.from(getActivity());
        // The dialog and its layout are created once here and reused.
        dialogView = (RelativeLayout) inflater.inflate(R.layout.alert_dialog_onebtn, null);
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setCancelable(true);
        handler = new CarFragmentHandler(this);

        // The cart-type radio group is shown only when both app flags are on. Otherwise no
        // checked-change listener is attached, so isMercenary stays 0.
        if (MyApplication.getInstance().isSalesmanMode() && MyApplication.getInstance().isShowYjGoods()) {
            titleText.setVisibility(View.GONE);
            titleGroup.setVisibility(View.VISIBLE);
            titleGroup.setOnCheckedChangeListener(this);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleGroup.setVisibility(View.GONE);
        }
    }

    public void initMyData() {
        countFormat = getResources().getString(R.string.myoderinfo_myorder_goodAllCount);
        priceFormat = getResources().getString(R.string.myoderinfo_myorder_sumPriceOneShop);

        // The adapter receives editMode when it is built, so a mode change needs a new adapter
        // (see enterEditMode and exitEditMode).
        shopGoods = new ArrayList<CartShopGoodsInfo>();
        adapter = new CartStockAdapter(getActivity(), shopGoods, editMode);
        //优惠券
        adapter.setGetConpousListener(this);
        shopListView.setAdapter(adapter);

        selectedGoods = new ArrayList<CartGoodsInfo>();

        selectedShopIds = new ArrayList<String>();
        selectedGoodsIds = new ArrayList<String>();
        selectedCounts = new ArrayList<String>();

        // Needs a logged-in user; userId is kept as a string because it is sent that way in the
        // favorites request.
        currentUser = UserManager.getInstance().getCurrentUser();
        userId = currentUser.getuId() + "";
        token = currentUser.getToken();

        storeId = currentUser.getSsId();
        supermarketId = currentUser.getSupmarketId();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstants.shopCarReceiverAction);
        intentFilter.addAction(AppConstants.shopCarGoodsNumAction);
        // Unregisters any earlier receiver before registering a new one, so a second
        // onActivityCreated on the same instance does not leave two receivers that would each send
        // the quantity update.
        if (shopCarReceiver != null) {
            getActivity().unregisterReceiver(shopCarReceiver);
        }
        shopCarReceiver = new MyReceiverShopCar();
        getActivity().registerReceiver(shopCarReceiver, intentFilter);
    }

    @Override
    public void addListener() {
        // Only a pull from the top triggers a refresh.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        editButton.setOnClickListener(this);// 切换编辑与完成
        goCountButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        noGoAroundGoodsView.setOnClickListener(this);
        allCheckLayout.setOnClickListener(this);
        carRadio.setOnClickListener(this);
        salesmanRadio.setOnClickListener(this);
        noGoAroundInternetView.setOnClickListener(this);
        shopListView.setOnGroupClickListener(new CarGroupClickListener(this));
        refreshLayout.setOnRefreshListener(new CarRefreshListener(this));
        refreshLayout.setOnScrollListener(new CarScrollListener(this));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.tv_mycar_edit://切换编辑模式
                if (!editMode) {
                    enterEditMode();//进入编辑模式
                } else {//退出编辑模式
                    exitEditMode(true);
                }
                break;
            case R.id.rl_allCheck://全选
                toggleAllSelected();
                break;
            case R.id.tv_maincar_goCount://去结算
                // getSelectedGoods refills the selection lists here as well as testing for
                // emptiness. With nothing selected, edit mode is left instead of showing the
                // toast.
                if (getSelectedGoods().size() == 0) {//什么都没选择
                    if (editMode) {
                        exitEditMode(true);
                    } else {
                        VdsAgent.showToast(Toast.makeText(getActivity(), getResources().getString(R.string.mycar_gocount_noselected), Toast.LENGTH_SHORT));
                    }
                } else {
                    if (!CommonUtils.isNetworkConnected(getActivity())) {
                        VdsAgent.showToast(Toast.makeText(getActivity(), "当前设备网络未连接，请稍后重试", Toast.LENGTH_SHORT));
                        return;
                    }
                    // In edit mode this button was relabelled to delete by enterEditMode, so it
                    // asks to confirm deletion rather than checking out.
                    if (editMode) {
                        showDeleteConfirm();
                    } else {
                        getSelectedGoods();
                        CommonUtils.showDialogForLoading(getActivity(), "数据加载中，请稍后。", true);
                        /**
                         * 选中的商品需要进行有效性检测
                         */
                        String url = AppConstants.validateShopCarUrl;
                        // Body example: goods 7 and 9 selected in the personal cart gives
                        // {"goods_ids":["7","9"],"sm_id":<supermarketId>,"is_mercenary":0}. The
                        // ids are strings because selectedGoodsIds holds strings.
                        JSONObject params = new JSONObject();
                        JSONArray goodsIdsArray = new JSONArray();
                        for (int i = 0, len = selectedGoodsIds.size(); i < len; i++) {
                            goodsIdsArray.put(selectedGoodsIds.get(i));
                        }
                        try {
                            params.put("goods_ids", goodsIdsArray);
                            params.put("sm_id", supermarketId);
                            //0 为个人车 1 业务车
                            params.put("is_mercenary", isMercenary);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The loading dialog shown above stays up until
                        // CarSettlementResponseHandler handles the reply.
                        HttpUtils.post(getActivity(), url, params, new CarSettlementResponseHandler(this));
                    }
                }
                break;
            case R.id.tv_maincar_shoucang:
                // Favorites only acts in edit mode; with nothing selected it just leaves edit
                // mode.
                if (editMode) {
                    if (getSelectedGoods().size() == 0) {
                        exitEditMode(true);
                    } else {
                        CommonUtils.showDialog(getActivity(), "确认将选种商品移入\n商品收藏", "", "", new CarConfirmListener(this),
                                new CarCancelListener(this));
                    }
                }
                break;
            case R.id.tv_maincar_delete:
                if (editMode) {
                    if (getSelectedGoods().size() == 0) {
                        exitEditMode(true);
                    } else {
                        showDeleteConfirm();
                    }
                }
                break;
            case R.id.iv_without_goaround://逛一逛
                // Inside MainActivity this switches to the home tab; in any other host it starts
                // EmptyActivity and finishes the current activity.
                if (mainActivity != null) {
                    mainActivity.goToTagHome();
                } else {
                    Intent intent = new Intent(getActivity(), EmptyActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
                break;
            case R.id.iv_withoutinternet_goaround:
                //打开设置网络界面
                VdsAgent.showToast(Toast.makeText(getActivity(), "去设置界面", Toast.LENGTH_SHORT));
                CommonUtils.openSetting(getActivity());
                break;
        }
    }


    //显示增删改按钮
    private void enterEditMode() {
        // editMode must be true before setAllDataUnSelect runs, so that every item is cleared
        // whatever its State.
        editMode = true;
        allChecked = false;
        editButton.setText(getResources().getString(R.string.mycar_done));
        goCountButton.setText(getResources().getString(R.string.mycar_delete));

        goCountButton.setVisibility(View.GONE);
        editBar.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.push_left_in);
        editBar.startAnimation(animation);

        bottomBar.setVisibility(View.VISIBLE);
        goCountContent.setVisibility(View.GONE);
        checkAllButton.setVisibility(View.VISIBLE);
        checkAllText.setVisibility(View.VISIBLE);
        checkAllButton.setBackgroundResource(R.drawable.uncheck);
        /*重置数据状态*/
        setAllDataUnSelect(false);

        // A freshly set adapter starts with its groups collapsed, so each shop group is expanded
        // again below. The coupon listener must be set again on the new adapter.
        adapter = new CartStockAdapter(getActivity(), shopGoods, editMode);
        shopListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        for (int i = 0; i < shopGoods.size(); i++) {
            shopListView.expandGroup(i);
        }
        //优惠券
        adapter.setGetConpousListener(this);
    }

    /**
     * Pass false to hide the edit bar without the slide-out animation.
     */
    final void exitEditMode(boolean animated) {
        editMode = false;
        allChecked = false;
        editButton
                .setText(getResources().getString(R.string.mycar_edit));

        editBar.setVisibility(View.GONE);
        if (animated) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.push_right_out);
            editBar.startAnimation(animation);
        }

        goCountButton.setVisibility(View.VISIBLE);
        goCountContent.setVisibility(View.VISIBLE);
        checkAllButton.setVisibility(View.VISIBLE);
        checkAllText.setVisibility(View.VISIBLE);
        checkAllButton.setBackgroundResource(R.drawable.uncheck);

        // Clears selections directly rather than through setAllDataUnSelect, because with editMode
        // now false that method would skip items whose State is not 1.
        for (CartShopGoodsInfo shop : shopGoods) {
            for (JavaGoodsInfo JavaInfo : shop.goodsInfoList) {
                CartGoodsInfo mGood = (CartGoodsInfo) JavaInfo.cartInfo;
                mGood.setIsSelected(false);
            }
        }
        adapter = new CartStockAdapter(getActivity(), shopGoods, editMode);
        //优惠券
        adapter.setGetConpousListener(this);
        shopListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        for (int i = 0; i < shopGoods.size(); i++) {
            shopListView.expandGroup(i);
        }
        // The totals are recomputed and the checkout label is reset to the new count of zero.
        refreshTotals();
        updateSelectedCount();
    }

    /**
     * Selects or clears according to the current allChecked value. refreshTotals can then set
     * allChecked back to false. Example: outside edit mode, one State-1 item that is hidden stays
     * unselected, so isCheckAll fails and the next toggle selects again instead of clearing.
     */
    final void toggleAllSelected() {
        if (allChecked) {
            allChecked = false;
            setAllDataUnSelect(false);
            refreshTotals();
        } else {
            allChecked = true;
            setAllDataUnSelect(true);
            refreshTotals();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取选中的商品
     *
     * @return 选中的商品
     */
    private List<CartGoodsInfo> getSelectedGoods() {
        // All four lists are cleared first, so they reflect only the current selection. Example:
        // shop 5 with goods 7, quantity 2, selected gives shop ids ["5"], goods ids ["7"] and
        // counts ["2"].
        selectedGoods.clear();
        selectedShopIds.clear();
        selectedGoodsIds.clear();
        selectedCounts.clear();
        for (CartShopGoodsInfo shop : shopGoods) {
            for (JavaGoodsInfo JavaInfo : shop.goodsInfoList) {
                CartGoodsInfo mGood = (CartGoodsInfo) JavaInfo.cartInfo;
                if (mGood.isSelected()) {
                    selectedGoods.add(mGood);
                    selectedShopIds.add(mGood.ShopID + "");
                    selectedGoodsIds.add(mGood.GoodsID + "");
                    selectedCounts.add(mGood.Count + "");
                }
            }
        }
        new StringBuilder("goAcountStock-->").append(selectedGoods.toString());
        return selectedGoods;
    }

    /**
     * 加载购物车数据
     */
    final void loadCarData() {
        // With no network the cart is shown as offline and emptied without a request. The null
        // check skips the view changes when views are not bound yet.
        if (!CommonUtils.isNetworkConnected(getActivity().getApplicationContext())) {
            VdsAgent.showToast(Toast.makeText(getActivity(), "当前设备网络未连接，请稍后重试。", Toast.LENGTH_LONG));//无网络则提示
            if (noInternetLayout != null) {
                noInternetLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                noGoodsLayout.setVisibility(View.GONE);
                shopGoods.clear();
            }
        } else {
            // If building the JSON fails, params may be partial or null and is still posted;
            // CartLoadHandler handles the reply.
            CommonUtils.showDialogForLoading(getActivity(), "数据加载中，请稍后。", true);
            String url = AppConstants.shopCarGoodsUrl;
            JSONObject params = null;
            try {
                params = new JSONObject();
                params.put("sm_id", supermarketId);
                //0 为个人车 1 业务车
                params.put("is_mercenary", isMercenary);
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpUtils.post(getActivity(), url, params, new CartLoadHandler(this));
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void fillView() {
    }

    /**
     * Sums Count × GoodsPrice and Count over the selected items. Example: selected 2 × 3.5 and 1 ×
     * 10 give a price of 17.0 and a quantity of 3.
     */
    final void refreshTotals() {
        int selectedProductsCount = 0;
        //选中标记
        boolean isCheckAll = true;
        boolean hasUnhideGoods = false;
        double totalPrice = 0d;
        for (CartShopGoodsInfo shop : shopGoods) {
            for (JavaGoodsInfo JavaInfo : shop.goodsInfoList) {
                CartGoodsInfo mGood = (CartGoodsInfo) JavaInfo.cartInfo;
                if (mGood.isSelected()) {
                    double itemPrice = mGood.Count * mGood.GoodsPrice;
                    totalPrice = new BigDecimal(itemPrice)
                            .add(new BigDecimal(totalPrice)).doubleValue();
                    selectedProductsCount += mGood.Count;
                }
                // Outside edit mode only State-1 items decide the check-all state, and only when
                // they are unselected. In edit mode every unselected item breaks it.
                if (!editMode) {
                    if (mGood.State == 1) {
                        hasUnhideGoods = true;
                        if (!mGood.isSelected())
                            isCheckAll = false;
                    }
                } else {
                    if (!mGood.isSelected()) {
                        isCheckAll = false;
                    }
                }
            }
        }
        // When no item has State 1 outside edit mode, the check-all icon becomes non-clickable and
        // allChecked keeps its old value.
        if (!editMode && !hasUnhideGoods) {
            checkAllButton.setBackgroundResource(R.drawable.uncheck_cantclick);
        } else if (isCheckAll) {
            //全部选中
            checkAllButton.setBackgroundResource(R.drawable.zhuanghu);
            allChecked = true;
        } else {
            checkAllButton.setBackgroundResource(R.drawable.uncheck_big);
            allChecked = false;
        }

        totalCountText.setText(String.format(countFormat, selectedProductsCount));

        String endTotalPrice = CommonUtils.formatPrice(totalPrice);
        totalPriceText.setText("¥" + endTotalPrice);

    }

    /**
     * 设置所有数据的选中状态
     *
     * @param bool 是否选中
     */
    public void setAllDataUnSelect(boolean bool) {
        // Java groups this as ((State == 1 && isInvalid() == 1) && !isHidden()) || editMode, so in
        // edit mode every item is set and otherwise only items that pass all three tests. Despite
        // the name, true selects.
        for (CartShopGoodsInfo shop : shopGoods) {
            for (JavaGoodsInfo JavaInfo : shop.goodsInfoList) {
                CartGoodsInfo mGood = (CartGoodsInfo) JavaInfo.cartInfo;
                if ((mGood.State == 1 && mGood.isInvalid() == 1)
                        && mGood.isHidden() == false || editMode)
                    mGood.setIsSelected(bool);
            }
        }
    }

    public void sendCarNumBroad() {
        // Counts cart entries, not quantities: shops with 2 and 3 entries give 5 whatever their
        // Count values.
        int goodsCount = 0;
        for (CartShopGoodsInfo shop : shopGoods) {
            goodsCount += shop.goodsInfoList.size();
        }

        // The count is stored in the application even when the fragment is detached; only the
        // broadcast needs an activity.
        MyApplication.getInstance().setGoodsCount(goodsCount);
        //传入商品总数量
        Intent intent = new Intent();
        intent.putExtra(AppConstants.shopCarNumAction, goodsCount);
        intent.putExtra(AppConstants.fromCarFragmentKey, true);
        intent.setAction(AppConstants.shopCarNumBroadAction);
        if (getActivity() != null) {
            getActivity().sendBroadcast(intent);
        }
    }


    /**
     * 更新选中商品数量
     *
     * @return 返回选中数量
     */
    int updateSelectedCount() {
        // Counts selected entries, not units, unlike the quantity total in refreshTotals. One
        // selected entry with Count 4 gives 1 here and 4 there.
        selectedCount = 0;
        for (CartShopGoodsInfo shop : shopGoods) {
            for (JavaGoodsInfo JavaInfo : shop.goodsInfoList) {
                CartGoodsInfo mGood = (CartGoodsInfo) JavaInfo.cartInfo;
                if (mGood.isSelected()) {
                    selectedCount++;
                }
            }
        }
        if (!editMode) {
            goCountButton.setText(String.format(
                    getActivity().getResources().getString(R.string.shopCar_goacount),
                    selectedCount + ""));
        } else {
            goCountButton.setText("删除");
        }
        return selectedCount;
    }


    //删除确认dialog
    private void showDeleteConfirm() {
        // A confirm goes to CartDialogConfirmListener.
        CommonUtils.showDialog(getActivity(), "确认删除", "", "", new CartDialogConfirmListener(this),
                new NoOpDialogListener(this));
    }

    /**
     * 接受全局广播
     */
    public class MyReceiverShopCar extends BroadcastReceiver {

        /**
         * Reference to the enclosing fragment held by the receiver.
         */
        final CarFragment carFragment = CarFragment.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The refresh action only recomputes totals and the count from the current selection
            // and redraws; it sends no request.
            if (intent.getAction().equals(AppConstants.shopCarReceiverAction)) {
                refreshTotals();
                updateSelectedCount();
                adapter.notifyDataSetChanged();
            } else if (intent.getAction().equals(AppConstants.shopCarGoodsNumAction)) {
                // The "data" extra must carry a CartGoodsInfo. Type 0 sends Count unchanged, 1
                // sends Count + 1, 2 sends Count − 1. A missing type falls back to 5, which shows
                // a failure toast and sends nothing. There is no bound here: Count 1 with type 2
                // sends 0.
                CartGoodsInfo goods = (CartGoodsInfo) intent.getSerializableExtra("data");
                new StringBuilder("改变数量的-shopCar-->").append(goods.toString());
                int type = intent.getIntExtra("type", 5);
                int newCount;
                switch (type) {
                    case 0:
                        newCount = goods.Count;
                        break;
                    case 1:
                        newCount = goods.Count + 1;
                        break;
                    case 2:
                        newCount = goods.Count - 1;
                        break;
                    default:
                        VdsAgent.showToast(Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT));
                        return;
                }
                //向服务器更新商品数量
                CommonUtils.showDialogForLoading(getActivity(), "加载中，请稍后。", true);
                String url = AppConstants.updateCountShopCarUrl;
                JSONObject params = null;
                try {
                    params = new JSONObject();
                    params.put("shop_car_id", goods.ID);
                    params.put("goods_count", newCount);
                    params.put("sm_id", supermarketId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Here "this" is the receiver, not the fragment. The handler gets the item and the
                // new count so it can apply the change once the server replies.
                HttpUtils.post(getActivity(), url, params,
                        new CartQuantityChangeHandler(this, goods, newCount));
            }
        }

    }

    /**
     * 注销广播
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initMyData.
        getActivity().unregisterReceiver(shopCarReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(),"carUI");
        MyApplication mai = MyApplication.getInstance();
        // The application-wide flag is cleared before loading, so only one resume reloads for each
        // time the flag is set.
        boolean shouldLoadData = mai.isShouldLoadCarData();
        int goodsCount = mai.getGoodsCount();
        if (shouldLoadData && getUserVisibleHint()) {
            mai.setShouldLoadCarData(false);
            loadCarData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // Switching cart type sets isMercenary and reloads at once. Example: tapping the business
        // cart sets it to 1, colours that button red_app and the other c_333333, then calls
        // loadCarData.
        switch (checkedId) {
            case R.id.rb_car:
                isMercenary = 0;
                carRadio.setChecked(true);
                salesmanRadio.setChecked(false);
                carRadio.setTextColor(getActivity().getResources().getColor(R.color.red_app));
                salesmanRadio.setTextColor(getActivity().getResources().getColor(R.color.c_333333));
                loadCarData();
                break;
            case R.id.rb_saleman_car:
                isMercenary = 1;
                carRadio.setChecked(false);
                salesmanRadio.setChecked(true);
                carRadio.setTextColor(getActivity().getResources().getColor(R.color.c_333333));
                salesmanRadio.setTextColor(getActivity().getResources().getColor(R.color.red_app));
                loadCarData();
                break;
        }
    }

    /**
     * 获取优惠券回调
     *
     * @param position 店铺位置
     */
    @Override
    public void onGetCouponseClickListener(int position) {
        // position must be a valid index into shopGoods; only emptiness is checked. This request
        // uses camelCase keys (shopsId, smId), unlike the other requests.
        if (shopGoods != null && shopGoods.size() > 0) {
            JSONObject params = null;
            try {
                params = new JSONObject();
                params.put("shopsId", shopGoods.get(position).shopInfo.ShopID);
                params.put("smId", supermarketId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            CommonUtils.showDialogForLoading(getContext(), "", true);
            String url = AppConstants.grantCouponInProgressUrl;
            HttpUtils.post(getContext(), url, params, new CarCouponResponseHandler(this));
        }
    }

    /**
     * 删除选中的商品
     */
    static void deleteSelectedGoods(CarFragment fragment) {
        // Sends cart-row IDs (ID), not goods IDs. Example: selected rows 31 and 32 give
        // {"shop_car_ids":[31,32]}. DeleteCartGoodsHandler receives the same list so it can act on
        // those items.
        List<CartGoodsInfo> list = new ArrayList<CartGoodsInfo>();
        for (CartShopGoodsInfo shop : fragment.shopGoods) {
            for (JavaGoodsInfo JavaInfo : shop.goodsInfoList) {
                CartGoodsInfo mGood = JavaInfo.cartInfo;
                if (mGood.isSelected()) {
                    list.add(mGood);
                }
            }
        }
        int size = list.size();
        String url = AppConstants.delGoodsByCartIdsUrl;
        JSONObject params = new JSONObject();
        JSONArray idsArray = new JSONArray();
        for (int i = 0; i < size; i++) {
            idsArray.put(list.get(i).ID);
        }
        try {
            params.put("shop_car_ids", idsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringBuilder("删除进货单（单个商品）url-->").append(url.toString());
        // With no network nothing is posted and the pull-to-refresh indicator is stopped.
        if (!CommonUtils.isNetworkConnected(fragment.getActivity())) {
            VdsAgent.showToast(Toast.makeText(fragment.getActivity(), "当前设备网络未连接，请稍后重试", Toast.LENGTH_SHORT));
            fragment.refreshLayout.onRefreshComplete();
        } else {
            CommonUtils.showDialogForLoading(fragment.getActivity(), "数据加载中，请稍后。", false);
            HttpUtils.post(fragment.getActivity(), url, params, new DeleteCartGoodsHandler(fragment, list));
        }
    }

    /**
     * 将选中的商品移入商品收藏
     */
    static void moveSelectedGoodsToFavorites(CarFragment fragment) {
        // Both arrays are filled in the same order, so index i pairs a cart ID with its goods ID.
        // Example: row 31 holding goods 7 gives cart_Ids [31] and goods_Ids [7], sent with
        // user_id.
        List<CartGoodsInfo> list = new ArrayList<CartGoodsInfo>();
        for (CartShopGoodsInfo shop : fragment.shopGoods) {
            for (JavaGoodsInfo JavaInfo : shop.goodsInfoList) {
                CartGoodsInfo mGood = JavaInfo.cartInfo;
                if (mGood.isSelected()) {
                    list.add(mGood);
                }
            }
        }
        int size = list.size();
        String url = AppConstants.removeToFavoriteUrl;
        JSONObject params = new JSONObject();
        JSONArray goodsIdsArray = new JSONArray();
        JSONArray cartIdsArray = new JSONArray();
        for (int i = 0; i < size; i++) {
            goodsIdsArray.put(list.get(i).GoodsID);
            cartIdsArray.put(list.get(i).ID);
        }
        try {
            params.put("cart_Ids", cartIdsArray);
            params.put("goods_Ids", goodsIdsArray);
            params.put("user_id", fragment.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringBuilder("删除进货单（单个商品）url-->").append(url.toString());
        // Offline handling matches deleteSelectedGoods; otherwise CarFavoriteResponseHandler gets
        // the moved items along with the reply.
        if (!CommonUtils.isNetworkConnected(fragment.getActivity())) {
            VdsAgent.showToast(Toast.makeText(fragment.getActivity(), "当前设备网络未连接，请稍后重试", Toast.LENGTH_SHORT));
            fragment.refreshLayout.onRefreshComplete();
        } else {
            CommonUtils.showDialogForLoading(fragment.getActivity(), "数据加载中，请稍后。", false);
            HttpUtils.post(fragment.getActivity(), url, params, new CarFavoriteResponseHandler(fragment, list));
        }
    }


}
