/*
 * Shows the screen reached after an order is placed. initData binds the views, reads the order
 * number, amount and quick-pay flag from the intent, and chooses the visible buttons from salesman
 * mode and whether an order number exists. It then requests consignee details and recommended
 * goods for SureOrderRecommendHandler. showLinkManInfo fills the list and consignee labels, and
 * showWeChatDialog shows a pay code. The WeChat and Alipay buttons call startPay, which asks the
 * server for a scan-to-pay code that PayQueryHandler handles.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.customview.HeaderViewPagerLayout;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.entity.User;
import com.alveno.cs.homefragment.adapter.SupplierGoodsAdapter;
import com.alveno.cs.homefragment.bean.SupplierHomeGoodsitemBean;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.EventTracker;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SureOrderSuccessActivity extends BaseActivity implements View.OnClickListener,
        HeaderViewPagerLayout.ScrollableContainer, XListView.OnXListViewListener,
        SupplierGoodsAdapter.OnItemClickListener {

    TextView successText;
    TextView nameView;
    TextView addressView;
    Button backButton;
    Button orderDetailButton;
    RelativeLayout noGoodsLayout;
    private TextView emptyGoodsText;
    XListView hotGoodsList;
    HeaderViewPagerLayout headerLayout;

    /**
     * Backing list shared with goodsAdapter; showLinkManInfo appends to it in place and then
     * notifies the adapter, so swapping the reference would detach it from the list view.
     */
    ArrayList<SupplierHomeGoodsitemBean> goodsList;
    SupplierGoodsAdapter goodsAdapter;
    int supermarketId;
    User currentUser;
    Button wechatPayButton;
    Button alipayButton;
    //是否为随时下单模式，快速下单
    boolean isQuickPay = false;
    //是否预下单
    boolean isPreStore = false;
    /**
     * Both start empty; initData fills them from the intent extras, and orderNumber decides
     * whether salesman mode offers payment.
     */
    String orderMoney = "";
    String orderNumber = "";
    private LinearLayout payMoneyLayout;
    private TextView paymentMoneyText;

    //显示扫码支付弹框
    void showWeChatDialog(String data, int scanType) {
        // Passes the server data and the scan type unchanged to DialogUtils, which builds the
        // dialog.
        DialogUtils.createWeCharDialog(this, data, scanType);
    }

    //填充推荐商品与收货人信息
    void showLinkManInfo(String name, String address, List<SupplierHomeGoodsitemBean> list) {
        // A null list leaves the goods untouched; the consignee labels change only when both name
        // and address are non-empty, so a half-filled pair keeps the layout's text.
        if (list != null) {
            goodsList.addAll(list);
            goodsAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(address)) {
            nameView.setText("收货人：" + name);
            addressView.setText("收货地址：" + address);
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_sureordersuccess);
        initData();
        initView();
    }

    @Override
    protected final void initData() {
        //设置标题
        setTitle("订单完成");
        // The supermarket id read here goes into both payment payloads as customerId.
        currentUser = UserManager.getInstance().getCurrentUser();
        supermarketId = currentUser.getSupmarketId();
        backButton = (Button) findViewById(R.id.btn_back);
        orderDetailButton = (Button) findViewById(R.id.tv_goOrdeDetailsId);
        wechatPayButton = (Button) findViewById(R.id.tv_pay_with_wechat);
        alipayButton = (Button) findViewById(R.id.tv_pay_with_alipay);
        wechatPayButton.setOnClickListener(this);
        alipayButton.setOnClickListener(this);
        payMoneyLayout = (LinearLayout) findViewById(R.id.ll_pay_money);
        paymentMoneyText = (TextView) findViewById(R.id.paymentMoney);
        nameView = (TextView) findViewById(R.id.shouhuoName);
        addressView = (TextView) findViewById(R.id.shouhuoAddress);
        noGoodsLayout = (RelativeLayout) findViewById(R.id.i_search_noGoods);
        emptyGoodsText = (TextView) findViewById(R.id.iv_without_goaround);
        emptyGoodsText.setVisibility(View.GONE);
        hotGoodsList = (XListView) findViewById(R.id.xlv_hotGood);
        headerLayout = (HeaderViewPagerLayout) findViewById(R.id.head_contentLayout);
        // Registers this activity as the scroll source, so the header layout scrolls together with
        // hotGoodsList through getScrollableView.
        headerLayout.setCurrentScrollableContainer(this);
        // Both pull gestures are off, which is why onRefresh and onLoadMore have empty bodies.
        hotGoodsList.setPullRefreshEnable(false);
        hotGoodsList.setPullLoadEnable(false);
        hotGoodsList.setXListViewListener(this);
        goodsList = new ArrayList<SupplierHomeGoodsitemBean>();
        goodsAdapter = new SupplierGoodsAdapter(this, goodsList, R.layout.item_supplier_home_goods);
        goodsAdapter.setOnSingleItemClickListener(this);
        hotGoodsList.setAdapter(goodsAdapter);
        successText = (TextView) findViewById(R.id.tv_sure_order_success);
        //返回按钮
        backButton.setOnClickListener(this);
        orderDetailButton.setOnClickListener(this);
        isQuickPay = getIntent().getBooleanExtra("quickpay", false);
        // With no extras bundle, getExtras() returns null and the call throws; the catch leaves
        // orderNumber empty, which sends salesman mode to the branch without payment.
        try {
            orderNumber = getIntent().getExtras().getString("orderNumber");
            orderMoney = getIntent().getExtras().getString("orderMoney");
        } catch (Exception e) {
            orderNumber = "";
        }
        // Salesman mode with an order number reports the pay-type status to the server, hides the
        // order-detail button and shows the amount. Without a number all payment views are hidden
        // and the order-detail button becomes INVISIBLE, keeping its space. Either way the
        // salesman sees the order-placed toast.
        if (MyApplication.getInstance().isSalesmanMode()) {
            if (!TextUtils.isEmpty(orderNumber)) {
                String uploadUrl = AppConstants.wxzfbOpenStatusUrl;
                JSONObject paytypeObj = new JSONObject();
                try {
                    // customerType, productId and payType are sent as fixed values and
                    // onlineAmount as an empty string; startPay sends the same fields plus
                    // scanType.
                    paytypeObj.put("onlineAmount", "");
                    paytypeObj.put("customerId", supermarketId);
                    paytypeObj.put("orderNumber", orderNumber);
                    paytypeObj.put("customerType", 1);
                    paytypeObj.put("productId", 12);
                    paytypeObj.put("payType", 12);
                    paytypeObj.put("ip", CommonUtils.getHostIP());

                } catch (JSONException e) {
                    // A failed put is only logged, and the request is still posted with the fields
                    // added so far.
                    e.printStackTrace();
                }
                HttpUtils.post(this, uploadUrl, paytypeObj, new OrderResultStatusHandler(this));
                orderDetailButton.setVisibility(View.GONE);
                payMoneyLayout.setVisibility(View.VISIBLE);
                // The amount is shown exactly as the intent gave it, so orderMoney "12.50"
                // displays as "￥ 12.50".
                paymentMoneyText.setText("￥ " + orderMoney);
            } else {
                payMoneyLayout.setVisibility(View.GONE);
                wechatPayButton.setVisibility(View.GONE);
                alipayButton.setVisibility(View.GONE);
                orderDetailButton.setVisibility(View.INVISIBLE);
            }
            ToastUtils.showToast(this, "代下单成功！");
        } else {
            // Outside salesman mode no payment is offered here, and only the order-detail button
            // is shown.
            payMoneyLayout.setVisibility(View.GONE);
            wechatPayButton.setVisibility(View.GONE);
            alipayButton.setVisibility(View.GONE);
            orderDetailButton.setVisibility(View.VISIBLE);
        }

        // With no network only a toast appears, and the consignee labels and recommended list stay
        // empty. With a network a loading dialog opens first, and SureOrderRecommendHandler
        // receives the response.
        if (!CommonUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(this, "当前网络不可用，请检查网络", Toast.LENGTH_SHORT);
        } else {
            //加载弹框
            CommonUtils.showDialogForLoading(this, "", true);
            //链接地址
            String url = AppConstants.linkManInfoUrl;
            //请求参数
            RequestParams params = new RequestParams();
            User user = UserManager.getInstance().getCurrentUser();
            params.put("Ssid", user.getSsId());
            params.put("SupermarketId", user.getSupmarketId());
            params.put("userId", user.getuId());

            //发送请求
            HttpUtils.post(getContext(), url, params, new SureOrderRecommendHandler(this));

        }



    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onItemClick(SupplierHomeGoodsitemBean entity, View v) {
        // A null entity is ignored; otherwise the good's numeric GoodsID is turned into a string
        // for the detail screen.
        if (entity != null) {
            ActivityNavigator.turnToGoodDetailActivity(this, String.valueOf(entity.GoodsID));
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        Intent intent;
        // The back and order-detail branches call finish(), so leaving MainActivity or
        // MyOrderActivity does not come back to this page; the pay buttons keep it open.
        switch (v.getId()) {
            case R.id.btn_back:

                intent = new Intent(this, MainActivity.class);
                // The extra key is used exactly as spelled, since the receiving activity looks it
                // up by this string.
                intent.putExtra("falg", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_pay_with_wechat:
                // WeChat passes scan type 15 and Alipay 16; startPay puts the value in the payload
                // and also hands it to PayQueryHandler.
                startPay(15);
                break;
            case R.id.tv_pay_with_alipay:
                startPay(16);
                break;
            case R.id.tv_goOrdeDetailsId:
                intent = new Intent(this, MyOrderActivity.class);
                // Opens the order list with the zero-value state and pay-way filters, not waiting
                // for payment, and order status 99.
                intent.putExtra(AppConstants.orderStateKey, AppConstants.stateZeroValue);
                intent.putExtra(AppConstants.paywayKey, AppConstants.paywayZeroValue);
                intent.putExtra(AppConstants.isWaitForPayKey, false);
                intent.putExtra(AppConstants.orderStatusKey, 99);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the same payload as the salesman status request in initData, adds scanType and posts
     * it to the pay-image URL. The loading dialog opened first is not closed in this method.
     */
    private void startPay(int scanType) {
        //点击支付按钮:发送请求，获取扫码付二维码
        CommonUtils.showDialogForLoading(this, "", true);
        String uploadUrl = AppConstants.wximageUrl;
        JSONObject paytypeObj = new JSONObject();
        String ipStr = CommonUtils.getHostIP();
        try {
            paytypeObj.put("onlineAmount", "");
            paytypeObj.put("customerId", supermarketId);
            paytypeObj.put("orderNumber", orderNumber);
            paytypeObj.put("customerType", 1);
            paytypeObj.put("scanType", scanType);
            paytypeObj.put("productId", 12);
            paytypeObj.put("payType", 12);
            paytypeObj.put("ip", ipStr);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(this, uploadUrl, paytypeObj, new PayQueryHandler(this, scanType));
    }


    @Override
    protected void initView() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Logs an OrderSuccess event on every resume, not only when the screen first appears.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //订单提交成功统计事件
        EventTracker.getInstance().onEvent("OrderSuccess");
    }

    @Override
    protected void onDestroy() {
        // Unregisters itself by its fully qualified class name before the base teardown, so the
        // string has to follow the class if it is renamed or moved.
        removeActivityFromApplication("com.alveno.cs.activity.SureOrderSuccessActivity");
        super.onDestroy();
    }

    @Override
    public View getScrollableView() {
        return hotGoodsList;
    }
}
