/*
 * Shows a lottery screen. On creation it binds its views, starts with an empty winner list and
 * posts a request to the prize-list URL; the reply goes to LotteryCarResponseHandler. The static
 * helpers take the activity as an argument and update the winner panel and the warm-up countdown
 * from outside an instance method. Scrolling the HomeView can send the same request again, and
 * getListByKey groups winners by their formatted month and day.
 */
package com.alveno.cs.springactivity.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.customview.TimeTextViewWithBg;
import com.alveno.cs.homefragment.view.HomeView;
import com.alveno.cs.springactivity.bean.LotterCarWinner;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the HomeView scroll callback to reload winners; the click handler has no cases.
 */
public class LotteryCarActivity extends BaseActivity implements View.OnClickListener, HomeView.OnScrollListener {

    TimeTextViewWithBg countdownView;
    HomeView lotteryCarView;
    TextView warnUpTimeText;
    /**
     * Created empty in initViews and read by the static helpers, so they must not run before
     * initViews.
     */
    List<LotterCarWinner> winners;
    LinearLayout winnerListContainer;
    FrameLayout winnerContainer;

    // Ends the pull-to-refresh and shows the winner panel only when there are winners
    static void updateWinnerVisibility(LotteryCarActivity activity) {
        activity.lotteryCarView.reflashComplete();
        if (!activity.winners.isEmpty()) {
            if (activity.winnerContainer.getVisibility() != View.VISIBLE) {
                activity.winnerContainer.setVisibility(View.VISIBLE);
            }
        } else {
            activity.winnerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_car);
        // initViews sends the first request, so the views and the winner list are set before any
        // reply can arrive; initView is empty here.
        initViews();
        initView();
    }

    @Override
    protected final void initViews() {
        setTitle("订货抽汽车");
        countdownView = (TimeTextViewWithBg) findViewById(R.id.timeTextView_lotteryCar);
        lotteryCarView = (HomeView) findViewById(R.id.lotteryCarView);
        winnerListContainer = (LinearLayout) findViewById(R.id.ll_lotterycar_listofwinner);
        warnUpTimeText = (TextView) findViewById(R.id.tv_warnUpTime);
        winnerContainer = (FrameLayout) findViewById(R.id.fl_lotteryWinner);
        winners = new ArrayList<LotterCarWinner>();
        lotteryCarView.setOnScrollListener(this);
        loadWinners();
    }

    /**
     * Groups winners by the month-and-day string of their winning time, and the LinkedHashMap
     * keeps keys in the order first seen. For three winners whose times format to A, A, B the
     * result is {A: [w1, w2], B: [w3]}. A null list yields an empty map, and each element must be
     * a LotterCarWinner or the cast fails.
     */
    public static Map getListByKey(List list) {
        Map m = new LinkedHashMap();
        //将相同时间（日，月）的对象归为一类
        for (int i = 0; list != null && i < list.size(); i++) {
            LotterCarWinner winner = (LotterCarWinner) list.get(i);
            String formatTime = CommonUtils.getFormatTimeMonthAndDay(winner.getWinning_Time());
            if (m.containsKey(formatTime)) {
                List l = (List) m.get(formatTime);
                l.add(winner);
            } else {
                List l = new ArrayList();
                l.add(winner);
                m.put(formatTime, l);
            }
        }
        return m;
    }

    private void loadWinners() {
        // Without a connection it only shows a toast, so no loading dialog is opened.
        if (!CommonUtils.isNetworkConnected(this)) {
            displayToast("当前设备未连接网络，请稍后重试");
            return;
        }
        CommonUtils.showDialogForLoading(this, "", true);
        RequestParams params = new RequestParams();
        // Sends no parameters; the handler gets this activity so it can update it when the reply
        // arrives.
        HttpUtils.post(this, AppConstants.prizeListUrl, params, new LotteryCarResponseHandler(this));
    }

    @Override
    protected void initView() {

    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
        }
    }

    @Override
    protected void onDestroy() {
        // Removes this screen from the application by its full class name before the base
        // teardown.
        removeActivityFromApplication("com.alveno.cs.springactivity.activity.LotteryCarActivity");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onScrollY(int y, int oldy) {
        // Reloads only when the previous scroll value passed in is exactly 1; any other value is
        // ignored.
        if (oldy == 1) {
            loadWinners();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(LotteryCarActivity.this, "springLotteryCarUI");
    }

    // Starts the countdown when the remaining time is positive, otherwise hides it
    static void setWarmUpTime(LotteryCarActivity activity, String remaining) {
        // A null or empty value leaves both views as they are. The value must parse as a long, or
        // Long.parseLong throws NumberFormatException. For "3600" both views show and the
        // countdown is set to 3600, while "0" or a negative value hides them.
        if (!TextUtils.isEmpty(remaining)) {
            if (Long.parseLong(remaining) > 0L) {
                activity.warnUpTimeText.setVisibility(View.VISIBLE);
                activity.countdownView.setVisibility(View.VISIBLE);
                activity.countdownView.setTimes(Long.parseLong(remaining));
                activity.countdownView.run();
            } else {
                activity.warnUpTimeText.setVisibility(View.GONE);
                activity.countdownView.setVisibility(View.GONE);
            }
        }
    }
}
