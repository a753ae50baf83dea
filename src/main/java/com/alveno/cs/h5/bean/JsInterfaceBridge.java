/*
 * Methods that page script calls through the WebViewFunc object. Most open a native screen through
 * ActivityNavigator; the others show a dialog, log an analytics event, open goods detail, or do
 * nothing. The context given at construction must be an Activity for showInfoFromJs and its dialog
 * listener, which cast it.
 */
package com.alveno.cs.h5.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.activity.GoodsDetailActivity;
import com.alveno.cs.activity.MyCouponsActivity;
import com.alveno.cs.activity.QuickPaymentActivity;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.homefragment.activity.GetRedEnvelopeActivity;
import com.alveno.cs.homefragment.bean.ShakeFromBean;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.personal.activity.LotteryRecordActivity;
import com.alveno.cs.springactivity.activity.SpringShakeActivity2;

/**
 * 此接口定义了网页中JS需要调用android的原生方法
 *
 */
public final class JsInterfaceBridge {
    /**
     * Read by JsDialogClickListener, which casts it to Activity and finishes it.
     */
    Context context;

    public JsInterfaceBridge(Context c) {
        context = c;
    }

    @JavascriptInterface
    public final void jsCallWeb() {
    }

    @JavascriptInterface
    public final void showInfoFromJs(String msg) {
        // The left text is null, and the right "确定" button finishes the hosting activity through
        // JsDialogClickListener.
        DialogUtils.getNormalDialog((Activity) context, "提示",
                msg, null, "确定", new JsDialogClickListener(this));
    }
    @JavascriptInterface
    public final void jsCallWebViewGoZBShake() {
        //摇红包
        ShakeFromBean bean = new ShakeFromBean(1);
        ActivityNavigator.turnToActivity(context, SpringShakeActivity2.class, bean);
    }
    @JavascriptInterface
    public final void jsCallWebViewGoLotteryRecord() {
        //抽奖记录
        ShakeFromBean bean = new ShakeFromBean(1);
        ActivityNavigator.turnToActivity(context, LotteryRecordActivity.class, bean);
    }
    /**
     * This overload ignores msg and opens QuickPaymentActivity, not the lottery record.
     */
    @JavascriptInterface
    public final void jsCallWebViewGoLotteryRecord(String msg) {
        //快捷支付
        ShakeFromBean bean = new ShakeFromBean(1);
        ActivityNavigator.turnToActivity(context, QuickPaymentActivity.class, bean);
    }
    @JavascriptInterface
    public final void jsCallWebViewGetRed() {
        //领福利
        new ShakeFromBean(1);
        // Unlike its siblings this passes a null bean; the ShakeFromBean created above is
        // discarded.
        ActivityNavigator.turnToActivity(context, GetRedEnvelopeActivity.class,
                null);
    }
    @JavascriptInterface
    public final void jsCallWebViewGoCoupons() {
        //优惠券
        ShakeFromBean bean = new ShakeFromBean(1);
        ActivityNavigator.turnToActivity(context, MyCouponsActivity.class, bean);
    }
    @JavascriptInterface
    public final void jsCallWebViewUmeng(String msg) {
        //统计umeng
        MobclickAgent.onEvent(context, msg);
    }
    @JavascriptInterface
    public final void jsCallWebView(int gid) {
        //跳转到秒杀商品详情
        if(gid > 0){
            Bundle bundle = new Bundle();
            bundle.putString("goodsid", gid+"");
            bundle.putString("supermarketId", UserManager.getInstance().getCurrentUser().getSupmarketId()+"");
            Intent intent = new Intent();
            intent.setClass(context, GoodsDetailActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
    @JavascriptInterface
    public final void jsCallWebViewToActivity(String className) {
        //跳转到指定activity
        ShakeFromBean bean = new ShakeFromBean(1);
        try {
            // className must be fully qualified; an unknown name is printed and nothing opens.
            Class<?> forName = Class.forName(className);
            ActivityNavigator.turnToActivity(context, forName, bean);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
