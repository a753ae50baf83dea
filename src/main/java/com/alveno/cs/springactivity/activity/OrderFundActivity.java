/*
 * Shows the order-fund ranking as eight weekly pages in a MyViewPager, with a SmartTabLayout whose
 * labels are the eight date ranges. Each page is an OrderFundFragment created with "data1" to
 * "data8" and the keyword at that moment. One OrderFundPageChangeListener, given the
 * HeaderViewPagerLayout, is attached to both the pager and the tabs. The search button pushes the
 * typed keyword to the current page only, and fragments report the user's rank back through
 * onInteraction.
 */
package com.alveno.cs.springactivity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.customview.ClearEditText;
import com.alveno.cs.customview.HeaderViewPagerLayout;
import com.alveno.cs.customview.MyViewPager;
import com.alveno.cs.springactivity.adapter.OrderFundPagerAdapter;
import com.alveno.cs.springactivity.listener.FragmentInteractionListener;
import com.alveno.cs.springactivity.fragment.OrderFundFragment;

import java.util.ArrayList;

public class OrderFundActivity extends BaseActivity implements View.OnClickListener, FragmentInteractionListener {
    TextView rankText;
    private ClearEditText searchEdit;
    private TextView searchButton;
    /**
     * Holds the pages in tab order: index i here matches tabStrings[i] and the pager position.
     */
    ArrayList<OrderFundFragment> fragments = new ArrayList<>();
    private MyViewPager viewPager;
    private String keyword = "";
    private int defaultTab = 4;
    private boolean scrollEnabled = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_fund);
        initViews();
        initView();
    }

    @Override
    protected final void initViews() {
        setTitle("千万订货基金手快来抢");
        // Created with the empty initial keyword; later keywords reach a page only through the
        // search click.
        for (int i = 1; i <= 8; i++) {
            OrderFundFragment fragment = OrderFundFragment.newInstance("data" + i, keyword);
            fragments.add(fragment);
        }
        final HeaderViewPagerLayout scrollableLayout = (HeaderViewPagerLayout) findViewById(R.id.scrollableLayout);
        final SmartTabLayout tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        rankText = (TextView) findViewById(R.id.tv_orderrank);
        searchEdit = (ClearEditText) findViewById(R.id.cet_cs_search);
        searchButton = (TextView) findViewById(R.id.tv_search);
        viewPager = (MyViewPager) findViewById(R.id.vp_winner);
        viewPager.setTouchIntercept(false);
        viewPager.setCanScroll(false);
        // Keeps up to two pages on each side of the current page instead of the default one.
        viewPager.setOffscreenPageLimit(2);
        String[] tabStrings = {
                "4月1日-4月7日",
                "4月8日-4月14日",
                "4月15日-4月21日",
                "4月22日-4月28日",
                "5月1日-5月7日",
                "5月8日-5月14日",
                "5月15日-5月21日",
                "5月22日-5月28日"
        };
        viewPager.setAdapter(new OrderFundPagerAdapter(getSupportFragmentManager(), fragments, tabStrings));// 给ViewPager设置适配器
        tabLayout.setViewPager(viewPager);
        //关联滚动容器
        scrollableLayout.setCurrentScrollableContainer(fragments.get(0));

        // The same listener instance goes to the pager and the tabs; it receives this activity and
        // the scroll layout.
        OrderFundPageChangeListener onPageChangeListener = new OrderFundPageChangeListener(this, scrollableLayout);

        viewPager.addOnPageChangeListener(onPageChangeListener);
        tabLayout.setOnPageChangeListener(onPageChangeListener);

        // Opens on the first week, matching the scroll container set just above.
        viewPager.setCurrentItem(0);
        LinearLayout winnerLinear = (LinearLayout) findViewById(R.id.ll_fund_winners);
        LinearLayout searchLinear = (LinearLayout) findViewById(R.id.ll_search_container);
        // When the application reports isActivityPer, the winners, search, tabs and pager are all
        // hidden, and the rest of the layout stays.
        if (MyApplication.getInstance().isActivityPer()) {
            winnerLinear.setVisibility(View.GONE);
            searchLinear.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        searchButton.setOnClickListener(this);
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.tv_search:
                keyword = searchEdit.getText().toString().trim();
                // Only the visible page gets the new keyword; the other pages keep the one they
                // had and are not reloaded.
                OrderFundFragment fragment = fragments.get(viewPager.getCurrentItem());
                fragment.setKeyword(keyword);
                // Reset to the first page before loading, so results for the new keyword start
                // from the top.
                fragment.setPageIndex(1);
                fragment.loadData(true);
                break;
        }
    }

    @Override
    public void onInteraction(String rank) {
        // For rank "12" the text becomes "我的排名：12名".
        rankText.setText(String.format("我的排名：%s名", rank));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(OrderFundActivity.this, "springOrderFundUI");
    }
}
