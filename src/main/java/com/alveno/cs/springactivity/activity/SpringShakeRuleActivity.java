/*
 * Shows a rule screen with two SpringShakeFragment pages, created with 4 and 5 and the current
 * keyword, inside a pager whose swiping is turned off, so only the two radio buttons switch pages.
 * The search button trims the text in the edit box, hands it to the fragment on the current page,
 * and reloads that fragment with loadData(true). bindViews must run before initView, which
 * attaches click listeners to the views that bindViews finds.
 */
package com.alveno.cs.springactivity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.customview.ClearEditText;
import com.alveno.cs.customview.HeaderViewPagerLayout;
import com.alveno.cs.customview.MyViewPager;
import com.alveno.cs.springactivity.adapter.SpringShakePagerAdapter;
import com.alveno.cs.springactivity.fragment.SpringShakeFragment;

import java.util.ArrayList;

public class SpringShakeRuleActivity extends BaseActivity implements View.OnClickListener{

    HeaderViewPagerLayout scrollableLayout;
    private ClearEditText searchEdit;
    RadioButton aprilRadio;
    RadioButton mayRadio;
    private TextView searchView;
    private MyViewPager pager;


    /**
     * List order matches the page index: index 0 is the page for rb_april and index 1 the page for
     * rb_may; onClick relies on this to find the current page's fragment.
     */
    ArrayList<SpringShakeFragment> fragments = new ArrayList<SpringShakeFragment>();
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spring_shake_rule);
        bindViews();
        initView();
    }

    @Override
    protected final void bindViews() {
        setTitle("规则说明");
        SpringShakeFragment springShakeFragment1 =SpringShakeFragment.newInstance(4,keyword);
        SpringShakeFragment springShakeFragment2 =SpringShakeFragment.newInstance(5,keyword);
        fragments.add(springShakeFragment1);
        fragments.add(springShakeFragment2);
        scrollableLayout = (HeaderViewPagerLayout) findViewById(R.id.scrollableLayout);
        searchEdit = (ClearEditText) findViewById(R.id.cet_spring_shake_rule_search);
        aprilRadio = (RadioButton) findViewById(R.id.rb_april);
        mayRadio = (RadioButton) findViewById(R.id.rb_may);
        searchView = (TextView) findViewById(R.id.tv_spring_shake_rule_search);
        pager = (MyViewPager) findViewById(R.id.vp_spring_shake);
        // 预加载相邻页面
        pager.setOffscreenPageLimit(2);
        pager.setTouchIntercept(false);
        // 禁止滚动
        pager.setCanScroll(false);
        pager.setAdapter(new SpringShakePagerAdapter(getSupportFragmentManager(), fragments));
        // The first fragment is the scroll container at start; page changes are reported to
        // SpringShakeRulePageChangeListener, built with this activity.
        scrollableLayout.setCurrentScrollableContainer(fragments.get(0));
        pager.addOnPageChangeListener(new SpringShakeRulePageChangeListener(this));
    }

    @Override
    protected void initView() {
        searchView.setOnClickListener(this);
        aprilRadio.setOnClickListener(this);
        mayRadio.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_april:
                pager.setCurrentItem(0);
                break;
            case R.id.rb_may:
                pager.setCurrentItem(1);
                break;
            case R.id.tv_spring_shake_rule_search:
                // The keyword goes only to the current page; the other page keeps its previous
                // keyword until a search is run while it is shown. For example, " tea " becomes
                // "tea".
                keyword = searchEdit.getText().toString().trim();
                SpringShakeFragment fragment = fragments.get(pager.getCurrentItem());
                fragment.setSearch(keyword);
                fragment.loadData(true);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(SpringShakeRuleActivity.this, "springShakeRuleUI");
    }
}
