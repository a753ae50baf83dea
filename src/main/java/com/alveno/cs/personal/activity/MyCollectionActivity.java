/*
 * Shows saved favorites in two swipeable tabs, goods at index 0 and suppliers at index 1, with a
 * cart button and count badge in the toolbar. The starting tab comes from the intent extra "bean".
 * The radio buttons jump the pager without animation, and CollectionPageListener is registered for
 * page changes. The badge TextView is handed to the goods fragment when it is created, and
 * onResume redraws the badge from the application's goods count.
 */
package com.alveno.cs.personal.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.activity.CarActivity;
import com.alveno.cs.customview.MyViewPager;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.personal.adapter.TabPagerAdapter;
import com.alveno.cs.personal.fragment.CollectionGoodsFragment;
import com.alveno.cs.personal.fragment.CollectionSupplierFragment;
import com.alveno.cs.personal.fragment.OnFragmentInteractionListener;

import java.util.ArrayList;

/**
 * Des:我的收藏界面
 */
public class MyCollectionActivity extends AppCompatActivity implements View.OnClickListener, OnFragmentInteractionListener {

    private Toolbar toolbar;
    private FrameLayout carLayout;
    private TextView badgeText;
    private int currentTab = 0;
    private MyViewPager viewPager;
    RadioButton supplierRadio, goodsRadio;
    View goodsIndicator, supplierIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        // 设置Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // 设置购物车
        carLayout = (FrameLayout) findViewById(R.id.fl_goods_detail_car);
        carLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_goods_detail_car).setOnClickListener(this);
        badgeText = (TextView) findViewById(R.id.tv_goods_detail_car_number);
        viewPager = (MyViewPager) findViewById(R.id.vp_collection);
        goodsRadio = (RadioButton) findViewById(R.id.rb_goods);
        goodsIndicator = findViewById(R.id.rb_goods_indicator);
        supplierIndicator = findViewById(R.id.rb_supplier_indicator);
        goodsRadio.setOnClickListener(this);
        supplierRadio = (RadioButton) findViewById(R.id.rb_supplisers);
        supplierRadio.setOnClickListener(this);
        // The extra is unboxed from a serializable, so the launching intent must carry an Integer
        // under "bean"; a missing extra yields null and the unboxing throws NullPointerException.
        currentTab = (Integer) getIntent().getSerializableExtra("bean");
        // A limit of 2 keeps both tab fragments alive while switching between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setTouchIntercept(true);
        viewPager.setCanScroll(true);
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The goods fragment receives the same badge TextView that showBadge writes to.
        CollectionGoodsFragment goodsFragment = CollectionGoodsFragment.newInstance(badgeText);
        CollectionSupplierFragment supplierFragment = CollectionSupplierFragment.newInstance();
        fragments.add(goodsFragment);
        fragments.add(supplierFragment);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("收藏的商品");
        titles.add("收藏的供货商");
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        viewPager.setCurrentItem(currentTab);
        viewPager.addOnPageChangeListener(new CollectionPageListener(this));
        // For any value other than 1, the radio buttons and indicators are left in their layout
        // state.
        if (currentTab == 1) {
            supplierRadio.setChecked(true);
            goodsIndicator.setVisibility(View.GONE);
            supplierIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showBadge();
    }

    /**
     * 显示购物车数量
     */
    public void showBadge() {
        int count = MyApplication.getInstance().getGoodsCount();
        // A negative count leaves the badge untouched. Above 99 it shows "99+", and a count of 0
        // sets the text to "0" but hides the view. Example: 150 shows "99+" and is visible; 5
        // shows "5" and is visible.
        if (count >= 0) {
            if (count > 99) {
                badgeText.setText("99+");
            } else {
                badgeText.setText(String.valueOf(count));
            }
            if (count > 0) {
                badgeText.setVisibility(View.VISIBLE);
            } else {
                badgeText.setVisibility(View.GONE);
            }
        }
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.rl_goods_detail_car:// 购物车
                ActivityNavigator.turnToActivity(this, CarActivity.class, null);
                break;
            case R.id.rb_goods:
                // Passing false turns off the smooth-scroll animation when a tab button is tapped.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.rb_supplisers:
                viewPager.setCurrentItem(1, false);
                break;
        }
    }
    public void back(View view) {
        finish();
    }
    @Override
    public void onFragmentInteraction() {
    }
}
