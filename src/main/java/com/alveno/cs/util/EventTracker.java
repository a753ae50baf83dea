/*
 * Thin wrapper over Umeng's MobclickAgent: startAnalytics sets the normal scenario type, and a
 * lazily created singleton reports counted events against the application context.
 */
package com.alveno.cs.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.MyApplication;

/**
 * 统计分析
 */
public final class EventTracker {

    private static EventTracker instance;
    private Context context;


    private EventTracker() {
        // The application context is used, so the singleton keeps no reference to any activity.
        context = MyApplication.getInstance();
    }

    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;

    }

    /**
     * 启动统计
     */
    public static void startAnalytics(Context context) {
        // Static, so it can run with any context before the singleton is created.
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * 计数事件统计
     * @param eventName
     */
    public final void onEvent(String eventName) {
      MobclickAgent.onEvent(context,eventName);
    }




}
