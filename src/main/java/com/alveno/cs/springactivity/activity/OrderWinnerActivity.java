/*
 * Shows the order-champion ranking on two pages of a MyViewPager, switched by two radio buttons
 * instead of tabs. Page 0 holds an OrderWinnerFragment created with 4, and page 1 one created with
 * 5; both start with the empty keyword. The search button sends the keyword to the current page
 * only and reloads it from page 1, and fragments report the user's place through onInteraction.
 * When the application reports isActivityPer, the winners image and list are hidden and a mask
 * frame is shown.
 */
package com.alveno.cs.springactivity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.customview.ClearEditText;
import com.alveno.cs.customview.HeaderViewPagerLayout;
import com.alveno.cs.customview.MyViewPager;
import com.alveno.cs.springactivity.adapter.OrderWinnerPagerAdapter;
import com.alveno.cs.springactivity.listener.OrderWinnerInteractionListener;
import com.alveno.cs.springactivity.fragment.OrderWinnerFragment;

import java.util.ArrayList;

public class OrderWinnerActivity extends BaseActivity implements View.OnClickListener, OrderWinnerInteractionListener {
    RadioButton aprilRadio, mayRadio;
    TextView rankText;
    private ClearEditText searchEdit;
    private TextView searchButton;
    /**
     * Index 0 is the fragment created with 4 and index 1 the one created with 5; the radio clicks
     * rely on this order.
     */
    ArrayList<OrderWinnerFragment> fragments = new ArrayList<>();
    private MyViewPager viewPager;
    private String keyword = "";
    private int defaultTab = 4;
    private boolean scrollEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_winner);
        initViews();
        initView();
    }

    @Override
    protected final void initViews() {
        setTitle("订单达人");
        OrderWinnerFragment fragment1 = OrderWinnerFragment.newInstance(4, keyword);
        OrderWinnerFragment fragment2 = OrderWinnerFragment.newInstance(5, keyword);
        fragments.add(fragment1);
        fragments.add(fragment2);
        final HeaderViewPagerLayout scrollableLayout = (HeaderViewPagerLayout) findViewById(R.id.scrollableLayout);
        searchEdit = (ClearEditText) findViewById(R.id.cet_cs_search);
        searchButton = (TextView) findViewById(R.id.tv_search);
        rankText = (TextView) findViewById(R.id.tv_orderrank);
        aprilRadio = (RadioButton) findViewById(R.id.rb_april);
        mayRadio = (RadioButton) findViewById(R.id.rb_may);
        viewPager = (MyViewPager) findViewById(R.id.vp_winner);
        // With only two pages, a limit of 2 keeps both retained whichever one is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setTouchIntercept(false);
        viewPager.setCanScroll(false);
        viewPager.setAdapter(new OrderWinnerPagerAdapter(getSupportFragmentManager(), fragments));// 给ViewPager设置适配器
        //关联滚动容器
        scrollableLayout.setCurrentScrollableContainer(fragments.get(0));
        // Attached only to the pager, since there is no tab layout here; it gets this activity and
        // the scroll layout.
        OrderWinnerPageChangeListener onPageChangeListener = new OrderWinnerPageChangeListener(this, scrollableLayout);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        ImageView winnersImage = (ImageView) findViewById(R.id.iv_winners);
        LinearLayout winnerLinear = (LinearLayout) findViewById(R.id.ll_listcontainer);
        FrameLayout winnerCoverFrame = (FrameLayout) findViewById(R.id.fl_mask);
        if (MyApplication.getInstance().isActivityPer()) {
            winnersImage.setVisibility(View.GONE);
            winnerCoverFrame.setVisibility(View.VISIBLE);
            winnerLinear.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initView() {
        // Registered in initView, which onCreate runs after initViews has found the views;
        // reversing the calls would hit null fields.
        searchButton.setOnClickListener(this);
        aprilRadio.setOnClickListener(this);
        mayRadio.setOnClickListener(this);
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.tv_search:
                keyword = searchEdit.getText().toString().trim();
                // Only the shown month page receives the keyword; the other page keeps its
                // previous one.
                OrderWinnerFragment fragment = fragments.get(viewPager.getCurrentItem());
                fragment.setKeyword(keyword);
                // The page index goes back to 1 so the filtered results load from the start.
                fragment.setPageIndex(1);
                fragment.loadData(true);
                break;
            case R.id.rb_april:
                // rb_april selects page 0 and rb_may page 1, matching the order in which the
                // fragments were added.
                viewPager.setCurrentItem(0);
                break;
            case R.id.rb_may:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onInteraction(String rank) {
        // For rank "3" the text reads "我的名次：3名".
        rankText.setText(String.format("我的名次：%s名", rank));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(OrderWinnerActivity.this, "springOrderWinnerUI");
    }
}
