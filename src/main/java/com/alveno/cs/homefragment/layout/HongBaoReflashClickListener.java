/*
 * Forwards a tap on the red packet view to the host's hongBaoListener, after the click is reported
 * to the GrowingIO and NBS hooks.
 */
package com.alveno.cs.homefragment.layout;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/** 
 * 红包的点击事件
 */ 

final class HongBaoReflashClickListener implements View.OnClickListener {

    /** 持有宿主引用 */
    final HomeSectionFactory fragment;

    HongBaoReflashClickListener(HomeSectionFactory fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        // If the host has no hongBaoListener set, the tap does nothing beyond the hooks.
        if (fragment.hongBaoListener != null) fragment.hongBaoListener.openHongBaoReflash();
    }
}
