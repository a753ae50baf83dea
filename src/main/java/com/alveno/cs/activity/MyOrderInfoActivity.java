/*
 * Loads one order by the id in the intent and shows it, then lets the bottom buttons pay, cancel
 * or confirm receipt depending on the order's state. onCreate copies the current user's ids into
 * fields first, because showOrderInfo copies them into the pay, cancel and confirm request
 * parameters it rebuilds on every load. showOrderInfo is static and takes the activity explicitly.
 * It fills the header and prices, picks the buttons and time rows for the state, and adds one row
 * per goods item. The registered receiver can call loadOrderInfo again. The click handler branches
 * on orderState, which only showOrderInfo sets, so before the first load it holds its default of
 * 0.
 */
package com.alveno.cs.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.entity.GoodsDetail;
import com.alveno.cs.entity.OrderDetail;
import com.alveno.cs.entity.User;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows one order, whose id comes from the "orderId" intent extra, and reloads it when an
 * orderChangeStateAction broadcast arrives.
 */
public class MyOrderInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View references bound once in findViews; showOrderInfo writes into them, so findViews must
     * have run before any load result is shown.
     */
    TextView stateText;
    TextView linkmanText;
    TextView accountPriceText;
    TextView addressText;
    TextView salePriceText;
    TextView goodsCountText;
    TextView shopNameText;
    TextView payWayText;
    TextView couponText;
    TextView shopPhoneText;
    TextView orderNumberText;
    TextView createTimeText;
    TextView payTimeText;
    TextView finishTimeText;
    TextView deliverTimeText;
    TextView remarkText;
    TextView cancelButton;
    TextView payButton;
    TextView salePriceText2;
    TextView redPacketText;
    TextView overdueText;

    LinearLayout overdueLayout;
    LinearLayout goodsLayout;
    RelativeLayout bottomLayout;
    RelativeLayout couponLayout;
    RelativeLayout redPacketLayout;

    private User user;
    private String token;
    private MyBroadCastReceiver receiver;
    MyApplication app;

    /**
     * Filled in onCreate from the current user with a "" + prefix, which turns each getter's value
     * into text; a null value becomes the text "null".
     */
    String userId, loginName, ssId, supermarketId;
    /**
     * Taken from the loaded order in showOrderInfo, whereas the load request itself is built from
     * intentOrderId.
     */
    String orderId;
    private String intentOrderId;
    OrderDetail order;
    /**
     * Zero-based order state: the server's state string minus one, so "1" gives 0 (the
     * wait-for-pay texts) and "5" gives 4 (the cancelled texts). Both showOrderInfo and onClick
     * switch on it.
     */
    int orderState;

    /**
     * Set only when the state is 0, from the order's create time and the server's current time,
     * just before the countdown task is scheduled.
     */
    int overdueHour, overdueMinute;
    /**
     * One Timer per activity, and a fresh task each time the countdown starts, since a
     * java.util.TimerTask can be scheduled only once. onDestroy cancels both.
     */
    Timer timer = new Timer();
    TimerTask timerTask = new CountdownTimerTask(this);

    ImageLoader imageLoader;
    /**
     * Built by showOrderInfo on each load and null before the first load, so the pay action needs
     * a shown order.
     */
    RequestParams cancelParams, confirmParams, payParams;
    String cancelUrl, confirmUrl, payUrl;

    // Fills the views with the loaded order and prepares the request parameters for the order actions.
    static void showOrderInfo(MyOrderInfoActivity activity, OrderDetail orderDetail) {
        activity.linkmanText.setText(orderDetail.getLinkman() + "  " + orderDetail.getPhone());
        activity.addressText.setText(orderDetail.getReceiptAddress());
        activity.salePriceText2.setText("¥" + CommonUtils.formatPrice(orderDetail.getNormalAmount()));
        // The two balance parts are added as BigDecimal, the first going through its string form.
        // For example 12.5 and 3 give 15.5, shown in red inside the balance note. A zero sum
        // clears the text so a reload does not keep an older amount.
        double balance = new BigDecimal("" + orderDetail.getAccountMoney())
                .add(new BigDecimal(orderDetail.getFrozenMoney())).doubleValue();
        if (balance == 0.0) {
            activity.accountPriceText.setText("");
        } else {
            String balanceHtml = String.format("<font color='#ff0000'>¥%s元</font>",
                    CommonUtils.formatPrice(balance));
            activity.accountPriceText.setText(Html.fromHtml("（余额支付：" + balanceHtml + "）"));
        }
        activity.salePriceText.setText("¥" + CommonUtils.formatPrice(orderDetail.getSaleAmount()));
        activity.shopNameText.setText("供货商：" + orderDetail.getShopName());
        activity.shopPhoneText.setText(orderDetail.getShopPhone());
        activity.shopPhoneText.setText(orderDetail.getShopPhone());
        // Each discount row is set to VISIBLE or GONE explicitly, because a reload may follow one
        // that hid it. A coupon of 5 shows "-¥" followed by the formatted 5.
        double couponPrice = orderDetail.getCouponPrice();
        if (couponPrice == 0.0) {
            activity.couponLayout.setVisibility(View.GONE);
        } else {
            activity.couponLayout.setVisibility(View.VISIBLE);
            activity.couponText.setText("-¥" + CommonUtils.formatPrice(couponPrice));
        }
        double redMoney = orderDetail.getRedMoney();
        if (redMoney == 0.0) {
            activity.redPacketLayout.setVisibility(View.GONE);
        } else {
            activity.redPacketLayout.setVisibility(View.VISIBLE);
            activity.redPacketText.setText("-¥" + CommonUtils.formatPrice(redMoney));
        }
        activity.orderNumberText.setText("订单号码：" + orderDetail.getOrderNumber());
        activity.goodsCountText.setText("(共" + orderDetail.getGoods().size() + "种货品)");
        activity.createTimeText.setText("下单时间：" + CommonUtils.formatTime(orderDetail.getCreateTime()));
        activity.remarkText.setText("我的留言：" + orderDetail.getRemark());
        // The three parameter sets are rebuilt on every call, so a reload after a state change
        // sends the fresh order id; ids go through "" + so each value is put as a string.
        activity.orderId = orderDetail.getOrderId();
        activity.payUrl = AppConstants.quickPayUrl;
        activity.payParams = new RequestParams();
        activity.payParams.put("orderids", "" + activity.orderId);
        activity.payParams.put("userid", activity.userId);
        activity.payParams.put("loginname", activity.loginName);
        activity.cancelUrl = AppConstants.cancelOrderUrl;
        activity.cancelParams = new RequestParams();
        activity.cancelParams.put("orderId", "" + activity.orderId);
        activity.cancelParams.put("userId", activity.userId);
        activity.cancelParams.put("supermarketId", "" + activity.supermarketId);
        activity.cancelParams.put("ssid", "" + activity.ssId);
        activity.confirmUrl = AppConstants.okReceivedUrl;
        activity.confirmParams = new RequestParams();
        activity.confirmParams.put("orderId", "" + activity.orderId);
        activity.confirmParams.put("userId", activity.userId);
        activity.confirmParams.put("supermarketId", "" + activity.supermarketId);
        activity.confirmParams.put("ssid", "" + activity.ssId);
        String payWay = orderDetail.getPayWay();
        // Integer.parseInt throws NumberFormatException if the state is not a plain integer, and a
        // null payWay throws on equals just below.
        activity.orderState = Integer.parseInt(orderDetail.getState()) - 1;
        // A pay way matching neither constant leaves the pay-way text and pay-time row as an
        // earlier load set them.
        if (payWay.equals(AppConstants.paywayZeroValue)) {
            activity.payWayText.setText(activity.getResources().getString(R.string.personal_payway1));
            activity.payTimeText.setVisibility(View.GONE);
        } else if (payWay.equals(AppConstants.paywayOneValue)) {
            activity.payWayText.setText(activity.getResources().getString(R.string.personal_payway2));
            // The pay time appears only after state 0, when present and not starting with "0001";
            // otherwise the row is hidden.
            if (activity.orderState != 0 && orderDetail.getPayTime() != null
                    && !orderDetail.getPayTime().startsWith("0001")) {
                activity.payTimeText.setVisibility(View.VISIBLE);
                activity.payTimeText.setText("支付时间：" + CommonUtils.formatTime(orderDetail.getPayTime()));
            } else {
                activity.payTimeText.setVisibility(View.GONE);
            }
        }
        // Each case sets every view it relies on, because the same views are reused across reloads
        // that may land in a different state.
        switch (activity.orderState) {
            case 0:
                activity.stateText.setText(activity.getResources().getString(R.string.personal_order_wait_for_pay));
                activity.cancelButton.setText(activity.getResources().getString(R.string.personal_order_rightNowcancel));
                activity.payButton.setText(activity.getResources().getString(R.string.personal_order_payRightNow));
                activity.bottomLayout.setVisibility(View.VISIBLE);
                activity.deliverTimeText.setVisibility(View.GONE);
                activity.finishTimeText.setVisibility(View.GONE);
                activity.overdueLayout.setVisibility(View.VISIBLE);
                activity.overdueHour = CommonUtils.getTimeOverDueHour(activity, orderDetail.getCreateTime(),
                        orderDetail.getTimeNow());
                activity.overdueMinute = CommonUtils.getTimeOverDueMinute(activity, orderDetail.getCreateTime(),
                        orderDetail.getTimeNow());
                // The previous task is cancelled before a new one is made, since a TimerTask
                // cannot be rescheduled and a leftover one would keep firing. The new task runs at
                // once (delay 0) and then every 60000 ms, one minute.
                activity.timerTask.cancel();
                activity.timerTask = new CountdownTimerTask(activity);
                activity.timer.schedule(activity.timerTask, 0L, 60000L);
                break;
            case 1:
                activity.stateText.setText(activity.getResources().getString(R.string.personal_order_submit));
                // INVISIBLE rather than GONE keeps the left button's space in the bottom bar, and
                // the right button carries the action for this state.
                activity.cancelButton.setVisibility(View.INVISIBLE);
                // In state 1 the right button shows the cancel text, and onClick sends it to
                // sureOrder.
                activity.payButton.setText(activity.getResources().getString(R.string.personal_order_rightNowcancel));
                activity.bottomLayout.setVisibility(View.VISIBLE);
                activity.deliverTimeText.setVisibility(View.GONE);
                activity.finishTimeText.setVisibility(View.GONE);
                activity.overdueLayout.setVisibility(View.GONE);
                break;
            case 2:
                activity.stateText.setText(activity.getResources().getString(R.string.personal_order_alreay_send));
                activity.cancelButton.setVisibility(View.INVISIBLE);
                activity.payButton.setText(activity.getResources().getString(R.string.personal_order_sureGetGoods));
                activity.bottomLayout.setVisibility(View.VISIBLE);
                activity.deliverTimeText.setVisibility(View.VISIBLE);
                activity.finishTimeText.setVisibility(View.GONE);
                activity.deliverTimeText.setText("发货时间：" + CommonUtils.formatTime(orderDetail.getSendTime()));
                activity.overdueLayout.setVisibility(View.GONE);
                break;
            case 3:
                activity.stateText.setText(activity.getResources().getString(R.string.personal_order_done));
                // Finished and cancelled orders hide the bottom bar, so no action button can be
                // pressed.
                activity.bottomLayout.setVisibility(View.GONE);
                activity.finishTimeText.setVisibility(View.VISIBLE);
                activity.deliverTimeText.setVisibility(View.VISIBLE);
                activity.deliverTimeText.setText("发货时间：" + CommonUtils.formatTime(orderDetail.getSendTime()));
                activity.finishTimeText.setText("成交时间：" + CommonUtils.formatTime(orderDetail.getFinishTime()));
                break;
            case 4:
                activity.stateText.setText(activity.getResources().getString(R.string.personal_order_cancel));
                activity.bottomLayout.setVisibility(View.GONE);
                activity.finishTimeText.setVisibility(View.GONE);
                activity.deliverTimeText.setVisibility(View.VISIBLE);
                // Cancelled orders reuse the delivery-time row to show the cancel time, taken from
                // the finish time.
                activity.deliverTimeText.setText("取消时间：" + CommonUtils.formatTime(orderDetail.getFinishTime()));
                break;
            default:
                // Unknown states change only the state text; every other view keeps what an
                // earlier load set.
                activity.stateText.setText("unkonwn");
                break;
        }
        List<GoodsDetail> goods = orderDetail.getGoods();
        // Old rows are removed first so a reload does not append a second copy of the goods list.
        activity.goodsLayout.removeAllViews();
        int size = goods.size();
        for (int i = 0; i < size; i++) {
            GoodsDetail goodsDetail = goods.get(i);
            // Inflated with no parent; the layout params are supplied when the row is added below.
            View itemView = activity.getLayoutInflater().inflate(R.layout.item_myoderinfo, null);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_myorderitem_img);
            TextView titleView = (TextView) itemView.findViewById(R.id.tv_myorderitem_title);
            RelativeLayout mainLayout = (RelativeLayout) itemView.findViewById(R.id.rl_myorder_info_main);
            TextView unitView = (TextView) itemView.findViewById(R.id.tv_myorderitem_unit);
            TextView priceView = (TextView) itemView.findViewById(R.id.tv_myorder_countSum);
            TextView countView = (TextView) itemView.findViewById(R.id.tv_myorder_countCount);
            TextView presentView = (TextView) itemView.findViewById(R.id.tv_myorder_present);
            // The item's HTML content, trimmed, decides the extra line: empty text hides it,
            // anything else is shown as given.
            String present = orderDetail.getGoods().get(i).getContentHtml().toString().trim();
            if (!present.equals("")) {
                presentView.setVisibility(View.VISIBLE);
                presentView.setText(present);
            } else {
                presentView.setVisibility(View.GONE);
            }
            titleView.setText(goodsDetail.getTitle());
            new StringBuilder("SCount = ").append(goodsDetail.getSCount());
            unitView.setText("规格：" + goodsDetail.getUnit());
            priceView.setText("¥" + CommonUtils.formatPrice(goodsDetail.getPrice()));
            unitView.setText("规格：" + goodsDetail.getSpecifications());
            countView.setText("X" + goodsDetail.getCount());
            // The image loader fetches the picture by URL into this row's ImageView.
            activity.imageLoader.displayImage(goodsDetail.getImage(), imageView);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            activity.goodsLayout.addView(itemView, params);
            String goodsId = goodsDetail.getGoodsId();
            // Each row gets its own listener holding that item's goods id, so a tap opens the
            // matching goods.
            mainLayout.setOnClickListener(new GoodsDetailClickListener(activity, goodsId));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder_info);

        // Read before the receiver is registered and before loading, because loadOrderInfo builds
        // its URL from this id.
        intentOrderId = getIntent().getStringExtra("orderId");

        app = MyApplication.getInstance();

        // The user must be non-null here; the ids copied below feed every action request built
        // later.
        user = UserManager.getInstance().getCurrentUser();
        userId = "" + user.getuId();
        token = user.getToken();
        loginName = user.getUserName();
        ssId = "" + user.getSsId();
        supermarketId = "" + user.getSupmarketId();

        imageLoader = ImageLoader.getInstance();

        // Listens for two actions, but onReceive acts only on the state-change one.
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.orderReceiverAction);
        filter.addAction(AppConstants.orderChangeStateAction);
        receiver = new MyBroadCastReceiver();
        registerReceiver(receiver, filter);

        // Views are bound, then the placeholder order is made, then listeners are attached; the
        // load starts last because its result writes into these views.
        findViews();
        initView();

        shopPhoneText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        payButton.setOnClickListener(this);

        loadOrderInfo();
    }

    @Override
    protected final void findViews() {
        stateText = (TextView) findViewById(R.id.tv_myorderinfo_state);
        linkmanText = (TextView) findViewById(R.id.tv_myorder_supernameAndphone);
        accountPriceText = (TextView) findViewById(R.id.tv_myorder_accountPrice);
        addressText = (TextView) findViewById(R.id.tv_myoder_receiptaddress);

        salePriceText = (TextView) findViewById(R.id.tv_myorder_salePrice);

        goodsCountText = (TextView) findViewById(R.id.tv_myoderinfo_goodCnt);
        shopNameText = (TextView) findViewById(R.id.tv_myoder_shopName);
        payWayText = (TextView) findViewById(R.id.tv_myorder_payWay2);
        couponText = (TextView) findViewById(R.id.tv_myorder_coponseCount);
        shopPhoneText = (TextView) findViewById(R.id.tv_myoder_shopPhoneNum);
        orderNumberText = (TextView) findViewById(R.id.tv_myoderinfo_ordernum);
        createTimeText = (TextView) findViewById(R.id.tv_myoderinfo_ordercreatetime);
        payTimeText = (TextView) findViewById(R.id.tv_myoderinfo_orderpaytime);
        deliverTimeText = (TextView) findViewById(R.id.tv_myoderinfo_deliverTime);
        finishTimeText = (TextView) findViewById(R.id.tv_myoderinfo_deliverTime2);
        salePriceText2 = (TextView) findViewById(R.id.tv_myorder_sumPrice);

        remarkText = (TextView) findViewById(R.id.tv_myoderinfo_remark);

        goodsLayout = (LinearLayout) findViewById(R.id.ll_myorderinfo_goodsLayout);

        bottomLayout = (RelativeLayout) findViewById(R.id.i_myorderinfo_bottom);
        couponLayout = (RelativeLayout) findViewById(R.id.rl_myorder_content3);
        redPacketLayout = (RelativeLayout) findViewById(R.id.rl_myorder_hongbao);

        cancelButton = (TextView) findViewById(R.id.tv_goACount1);
        redPacketText = (TextView) findViewById(R.id.tv_myorder_rdCount);
        payButton = (TextView) findViewById(R.id.tv_goACount2);

        overdueLayout = (LinearLayout) findViewById(R.id.ll_time_overdue);
        overdueText = (TextView) findViewById(R.id.tv_time_overdue);

    }

    @Override
    protected void initView() {
        order = new OrderDetail();
    }

    private void loadOrderInfo() {
        CommonUtils.showDialogForLoading(this, "数据加载中，请稍后。", false);
        // orderInfoUrl is a format string, and the order id from the intent fills it.
        String url = String.format(AppConstants.orderInfoUrl, intentOrderId);
        // The handler gets the activity so the response can be shown through it.
        HttpUtils.get(context, url, new OrderInfoResponseHandler(this));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Both tracking calls run for every click before the id switch.
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {

            case R.id.tv_myoder_shopPhoneNum:
                // The number comes from the text already shown, set by showOrderInfo; toString on
                // the text never gives null.
                String phone = shopPhoneText.getText().toString();
                if (phone != null) {
                    CommonUtils.showCallDialog(context, phone);
                }
                break;
            case R.id.tv_goACount1:
                // When isFastClick reports true the tap is ignored, which keeps a quick double tap
                // from acting twice.
                if (!CommonUtils.isFastClick()) {
                    // The left button acts only in state 0; in states 1 and 2 it is invisible.
                    switch (orderState) {
                        case 0:
                            double couponPrice = order.getCouponPrice();
                            String cancelTips = getResources().getString(R.string.cancel_order_tips);
                            String cancelTips2 = getResources().getString(R.string.cancel_order_common);
                            // A coupon of zero picks the common cancel message; any other coupon
                            // value picks the other cancel message.
                            sureOrder(couponPrice == 0 ? cancelTips2 : cancelTips);
                            break;
                    }
                }
                break;
            case R.id.tv_goACount2:
                if (!CommonUtils.isFastClick()) {
                    switch (orderState) {
                        case 0:
                            // A sale amount of 0 shows a toast and sends nothing; otherwise the
                            // pay request goes out with payParams as type 3.
                            if (order.getSaleAmount() == 0) {
                                Toast toast = Toast.makeText(this, "请与其他订单一起支付", Toast.LENGTH_LONG);
                                VdsAgent.showToast(toast);
                            } else {
                                MobclickAgent.onEvent(MyOrderInfoActivity.this, "OrderInfoPayNow");
                                CommonUtils.getOrderHttpResult(MyOrderInfoActivity.this, 3, payParams, false);
                            }
                            break;
                        case 1:
                            double couponPrice = order.getCouponPrice();
                            String cancelTips = getResources().getString(R.string.cancel_order_tips);
                            String cancelTips2 = getResources().getString(R.string.cancel_order_common);
                            sureOrder(couponPrice == 0 ? cancelTips2 : cancelTips);
                            break;
                        case 2:
                            // Asks for confirmation with the sure and cancel strings; the two
                            // listeners get the activity so they can act on it.
                            CommonUtils.showDialog(context, "是否确认收货", context.getResources().getString(R.string.sure),
                                    context.getResources().getString(R.string.cancel), new ConfirmGoodsClickListener(this),
                                    new CancelClickListener(this));
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Records the cancel-attempt event with the analytics agent.
     */
    public void sureOrder(String message) {
        MobclickAgent.onEvent(MyOrderInfoActivity.this, "OrderInfoGoCancelNow");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
        removeActivityFromApplication("com.alveno.cs.activity.MyOrderInfoActivity");
        // Cancelling the task and then the timer stops further countdown runs and ends the timer's
        // thread.
        timerTask.cancel();
        timer.cancel();
    }

    @Override
    public void back(View v) {
        finish();
    }

    /**
     * An inner, non-static class, so onReceive can call the activity's loadOrderInfo directly.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only orderChangeStateAction reloads, and only when shouldLoadList is false, which is
            // also the default when the extra is absent.
            if (action.equals(AppConstants.orderChangeStateAction)) {
                boolean needRefresh = intent.getBooleanExtra("shouldLoadList", false);
                if (!needRefresh) {
                    loadOrderInfo();
                }
            }
        }
    }
}
