/*
 * Static helpers for order screens: they build the cancel-reason and delete-confirm dialogs; post
 * order state changes, quick payment, re-purchase and delete requests through HttpUtils with
 * dedicated response handlers; and map server pay and order states to display codes. The dialog
 * flows feed the request methods: confirming the cancel dialog calls ChangeOrderState, and the
 * delete dialog's OK callback is built with the delete post data. Most request methods check
 * connectivity first and show a no-internet toast instead of posting. Callbacks for delete and
 * state-change results live in two static fields, each with a single app-wide slot.
 */
package com.alveno.cs.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.entity.OrderBeans.ListOrderChild;
import com.alveno.cs.entity.OrderBeans.ListOrderGoods;
import com.alveno.cs.entity.OrderCancelReason;
import com.alveno.cs.entity.User;
import com.alveno.cs.manager.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单操作相关类
 */
public final class OrderActions {

    //删除订单后的回调
    static DelOrderListener delListener;

    public interface DelOrderListener {
        public void onDelSuccess();
    }

    /**
     * Replaces any earlier listener, since there is one static slot for all callers.
     */
    public static void setOnDelOrderListener(DelOrderListener delOrderListener) {
        OrderActions.delListener = delOrderListener;
    }

    //改变订单状态后的回调
    static ChangeStateListener stateListener;

    public interface ChangeStateListener {
        public void onChangeSuccess(boolean isSuccess);
    }

    public static void setOnChangeStateListener(ChangeStateListener changeStateListener) {
        OrderActions.stateListener = changeStateListener;
    }


    /**
     * 显示取消订单的对话框，选择取消的原因
     *
     * @param activity
     * @param type
     * @param order_id 订单id
     */
    public static void showCancelOrderDialog(final Activity activity, int type, String order_id, boolean isfinished) {

        //获得用户信息
        final User user = UserManager.getInstance().getCurrentUser();

        // Seven fixed reasons, all built with value 1, unchecked state and an empty last argument,
        // so only their text differs.
        List<OrderCancelReason> OrderCancelReasons = new ArrayList<OrderCancelReason>();

        OrderCancelReason or = new OrderCancelReason("改选其他商品", 1, false, "");
        OrderCancelReason orr2 = new OrderCancelReason("优惠券/红包使用问题", 1, false, "");
        OrderCancelReason orr3 = new OrderCancelReason("支付遇到问题", 1, false, "");
        OrderCancelReason orr4 = new OrderCancelReason("供货商没货了", 1, false, "");
        OrderCancelReason orr5 = new OrderCancelReason("商品选错了", 1, false, "");
        OrderCancelReason orr6 = new OrderCancelReason("不想买了", 1, false, "");
        OrderCancelReason orr7 = new OrderCancelReason("其他", 1, false, "");

        OrderCancelReasons.add(or);
        OrderCancelReasons.add(orr2);
        OrderCancelReasons.add(orr3);
        OrderCancelReasons.add(orr4);
        OrderCancelReasons.add(orr5);
        OrderCancelReasons.add(orr6);
        OrderCancelReasons.add(orr7);

        DialogUtils.OnCenterItemClickListener onItemClickListener;
        // The one-element array lets the item-click listener and the confirm callback share the
        // current choice; a later click overwrites an earlier one.
        final OrderCancelReason[] seletedItem = new OrderCancelReason[1];
        onItemClickListener = new DialogItemSelector(seletedItem);


        final boolean finalisfinished = isfinished;
        DialogUtils.OnDialogConfirmListener okOnCenterItemClickListener = new DialogUtils.OnDialogConfirmListener() {
            @Override
            public void onDialogClick(boolean isLeft) {
                //JSON上传订单状态
                JSONObject postData = new JSONObject();

                try {
                    postData.put("dId", user.getuId());//发货商Id
                    postData.put("buytoken", user.getToken());//买家用户Token
                    postData.put("odId", order_id);//订单Id
                    postData.put("odType", 1);//订单类型 1主订单 2子订单
                    postData.put("reason", seletedItem[0].getExplain());//原因 直接接收文本

                } catch (JSONException e) {
                    // On a JSON error the partly filled object is still passed on and posted.
                    e.printStackTrace();
                }


                // type 1 cancels the main order, 4 a child order. The dialog is dismissed right after
                // the request starts, and the response arrives later.
                ChangeOrderState(activity, postData, type, finalisfinished);

            }
        };

        DialogUtils.createCenterDialog(activity,
                onItemClickListener, okOnCenterItemClickListener,
                OrderCancelReasons);




    }


    /**
     * 改变订单状态
     *
     * @param activity
     * @param postData 上送的json数据
     * @param delType  订单操作类型
     */
    public static void ChangeOrderState(final Activity activity, JSONObject postData, final int delType, final boolean isfinishPage) {

        // Offline, only a toast appears: no loading dialog is shown and nothing is posted.
        if (!CommonUtils.isNetworkConnected(activity)) {
            ToastUtils.showToast(activity, activity.getString(R.string.no_internet));
        } else {
            CommonUtils.showDialogForLoading(activity, "", false);

            String url;
            switch (delType) {
                case 1:
                    //取消主订单
                    url = AppConstants.cancelOrderMasterUrl;
                    break;
                case 2:
                    //确认收货
                    url = AppConstants.orderReceivedUrl;
                    break;
                case 3:
                    //订单详情快速支付
                    url = AppConstants.payImmediatelyUrl;
                    break;
                case 4:
                    //取消子订单
                    url =  AppConstants.cancelOrderChildUrl;
                    break;
                // Any other value, such as 5, shows a retry toast and returns without posting.
                default:
                    ToastUtils.showToast(activity, "请重新选择", Toast.LENGTH_SHORT);
                    return;
            }

            // The handler receives the activity, the operation type and the finish-page flag along
            // with the request.
            HttpUtils.post(activity, url, postData, new ChangeOrderStateHandler(activity, delType, isfinishPage));
        }
    }

    /**
     * shows the big gift dialog.
     *
     * @param ctx
     * @param dg
     * @param finishTag
     * @param url
     */
    public static void showBigGiftDialog(Context ctx, Dialog dg, int finishTag, String url) {

        // After 3000 ms the timer's background thread runs MessageTimerTask once with the finish
        // tag and the handler built from the dialog, context and url.
        final GiftDialogHandler handler = new GiftDialogHandler(dg, ctx, url, finishTag);
        final Timer timer = new Timer();
        final TimerTask task = new MessageTimerTask(finishTag, handler);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    // The finally block cancels the timer even if the task throws, so the timer
                    // thread ends after its single run.
                    timer.cancel();
                }
            }
        }, 3000);
    }

    /**
     * 跳到支付页面
     *
     * @param activity
     * @param params
     * @param toPayPage 判断 是否到支付页面
     */
    public static void goPayNow(final Activity activity, RequestParams params, boolean toPayPage) {
        // Shows the loading dialog and posts at once; the handler is told whether to open the
        // payment page afterwards.
        CommonUtils.showDialogForLoading(activity, "", false);

        HttpUtils.post(activity, AppConstants.quickPayUrl, params, new PaymentRedirectHandler(activity, toPayPage));
    }

    /**
     * 再次购买
     * 将原订单中的item重新加入购物车
     *
     * @param activity
     * @param childOrders 子订单
     */
    public static void buyAgain(final Activity activity, ListOrderChild childOrders) {
        //STEP1:构造提交参数
        JSONObject params = new JSONObject();

        try {

            JSONArray mArray = new JSONArray();
            JSONObject json;
            ListOrderGoods item;

            // Each goods line becomes one cart request with the goods id and count as strings and
            // the current user's supermarket id; for example, two goods give a two-element
            // cartReqs array.
            for (int i = 0; i < childOrders.getList_order_goods().size(); i++) {
                item = childOrders.getList_order_goods().get(i);

                json = new JSONObject();
                json.put("goods_id", item.getGoods_id() + "");
                json.put("sm_id", UserManager.getInstance().getCurrentUser().getSupmarketId());
                json.put("goods_count", item.getGoods_count() + "");
                mArray.put(json);
            }
            params.put("cartReqs", mArray);


        } catch (JSONException e) {

        }

        //将订单中所有的商品重新加入购物车
        buyAgain(activity, params);
    }

    /**
     * 提交商品列表进行再次购买
     *
     * @param activity
     * @param params
     */
    public static void buyAgain(final Activity activity, JSONObject params) {
        // Connectivity is checked before the loading dialog appears, so an offline attempt opens
        // no dialog.
        if (!CommonUtils.isNetworkConnected(activity)) {
            ToastUtils.showToast(activity, activity.getString(R.string.no_internet));
            return;
        }
        CommonUtils.showDialogForLoading(activity, "", false);
        // The whole cartReqs array goes in one request, handled by AddToCartHandler.
        HttpUtils.post(activity, AppConstants.addToCartUrl, params, new AddToCartHandler(activity));
    }


    /**
     * 确认后删除订单
     *
     * @param activity
     * @param postData
     */
    public static void showDeleteDialog(final Activity activity, final JSONObject postData) {
        String msgTip = "确认删除订单";
        // The OK callback holds the activity and the post data for this order; no cancel callback
        // is passed below.
        CommonUtils.ClickCallback okli = new DeleteOrderListener(activity, postData);

        CommonUtils.showDialog(activity, msgTip, "", "", okli, null);
    }


    /**
     * 删除订单
     *
     * @param activity
     * @param postData 订单数据
     */
    public static void deleteOrder(final Activity activity, JSONObject postData) {
        if (!CommonUtils.isNetworkConnected(activity)) {
            ToastUtils.showToast(activity, activity.getString(R.string.no_internet));
        } else {
            CommonUtils.showDialogForLoading(activity, "", false);

            // DeleteOrderHandler receives the activity that handles the delete response.
            HttpUtils.post(activity, AppConstants.isDelByIdUrl, postData, new DeleteOrderHandler(activity));
        }
    }


    /**
     * Maps server pay and order states to a display code: unpaid open orders give 0, cancelled
     * ones 99, order state 3 gives 100, states 4 and 5 pass through, and anything else gives -1.
     * Checks run in order; for example, pay 1 with order 0 gives 0, while pay 2 with order 0 gives
     * -1.
     */
    public static int getOrderState(int pay_state, int order_state) {
        int stateValue;
        if (pay_state == 1 && order_state == 0) {//待付款
            stateValue = 0;
        } else if (pay_state == 0 && order_state == 0 || order_state == 6) {
            stateValue = 99;//已取消
        } else if (order_state == 3) {
            stateValue = 100;
        } else if (order_state == 4) {
            stateValue = 4;
        } else if (order_state == 5) {
            stateValue = 5;//已评价
        } else {
            stateValue = -1;
        }
        return stateValue;
    }


}
