/*
 * Routes taps on the home shortcut entries by the integer tag on the tapped view. Every tap is
 * first reported to the GrowingIO and NBS hooks. Each known tag then logs a Umeng event and opens
 * its page. For the tags with a visitor check, visitors are passed to the host's intercept
 * instead. A tag with no matching case does nothing after the hooks.
 */
package com.alveno.cs.homefragment.layout;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.activity.CommissionGoodsActivity;
import com.alveno.cs.activity.SubjectThreeActivity;
import com.alveno.cs.homefragment.activity.DailyShopActivity;
import com.alveno.cs.homefragment.activity.DingHuoHuiActivity;
import com.alveno.cs.homefragment.activity.GHSListActivity;
import com.alveno.cs.homefragment.activity.GetRedEnvelopeActivity;
import com.alveno.cs.homefragment.util.ActivityNavigator;

/**
 * 快捷入口的点击监听器
 * 根据View的tag区分点击的是哪一个快捷入口
 */
final class HomeShortcutClickListener implements View.OnClickListener{
    /** 持有宿主引用 */
    final HomeSectionFactory fragment;

    HomeShortcutClickListener(HomeSectionFactory fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        // The view's tag must be set to an Integer before this listener is attached.
        int tag = (int) v.getTag();
        switch (tag){
            case 0: //常进货
                MobclickAgent.onEvent(fragment.context,"myoftenbuy");
                // Visitors are intercepted instead of navigating. The cast requires the host
                // context to be an Activity. The same rule holds for tags 1, 2 and 1000.
                if (MyApplication.getInstance().isVisitor()){
                    fragment.intercept((Activity) fragment.context);
                }else {
                    ActivityNavigator.turnToActivity(fragment.context, DailyShopActivity.class,null);
                }
                break;
            case 1: //订货惠
                MobclickAgent.onEvent(fragment.context,"subjectTwo");
                if (MyApplication.getInstance().isVisitor()){
                    fragment.intercept((Activity) fragment.context);
                }else {
                    ActivityNavigator.turnToActivity(fragment.context, DingHuoHuiActivity.class,null);
                }
                break;
            case 2:
                MobclickAgent.onEvent(fragment.context,"subjectThree");
                if (MyApplication.getInstance().isVisitor()){
                    fragment.intercept((Activity) fragment.context);
                } else {
                    // A salesman who may see commission goods is sent to the commission page,
                    // whatever the home data says.
                    if (MyApplication.getInstance().isSalesmanMode() && MyApplication.getInstance().isShowYjGoods()){//业务员带收益打开佣金专区
                        ActivityNavigator.turnToActivity(fragment.context, CommissionGoodsActivity.class,null);
                    } else if (fragment.homeData==null || !fragment.isNoActivity(fragment.homeData.FullPieceCount)){
                        ActivityNavigator.turnToActivity(fragment.context, SubjectThreeActivity.class,null);
                    }
                }
                break;
            case 3:
            // Tags 3 and 4 share the supplier list branch, which has no visitor check.
            case 4:
                MobclickAgent.onEvent(fragment.context,"SearchSupplierResult");
                Bundle bundle = new Bundle();
                bundle.putString("content", "");
                bundle.putString("type", AppConstants.disabledFlag);
                ActivityNavigator.turnToActivityWithBundle(fragment.context, GHSListActivity.class,bundle);
                break;
            // Tag 1000 is the red packet entry.
            case 1000: //红包
                MobclickAgent.onEvent(fragment.context,"redPackage");
                if (MyApplication.getInstance().isVisitor()){
                    fragment.intercept((Activity) fragment.context);
                }else {
                    ActivityNavigator.turnToActivity(fragment.context, GetRedEnvelopeActivity.class,null);
                }
                break;
        }
    }
}
