/*
 * Handles the "more" tap on the Ding Huo Hui recommendation block. After the GrowingIO and NBS
 * hooks, visitors are passed to the host's intercept, and everyone else opens DingHuoHuiActivity
 * with no extras. Unlike shortcut tag 1, no Umeng event is logged.
 */
package com.alveno.cs.homefragment.layout;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.MyApplication;
import com.alveno.cs.homefragment.activity.DingHuoHuiActivity;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.homefragment.view.HomeVipRecommendView;

/** 
 * 订货惠推荐位的点击事件
 */ 

final class VipRecommendClickListener implements HomeVipRecommendView.OnMoreClickListener {

    /** 持有宿主引用 */
    final HomeSectionFactory fragment;

    VipRecommendClickListener(HomeSectionFactory fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        // The cast in the visitor branch requires the host context to be an Activity.
        if (MyApplication.getInstance().isVisitor()) {
            fragment.intercept((Activity) fragment.context); //拦截游客
        } else {
            ActivityNavigator.turnToActivity(fragment.context, DingHuoHuiActivity.class, null);
        }
    }
}
