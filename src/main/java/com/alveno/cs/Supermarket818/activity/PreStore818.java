/*
 * Hosts the four-tab pre-store screen: a header layout over a pager of coupon, red-packet, lottery
 * and goods pages, with a tab strip above. initView builds the fragments and the titles in
 * matching order, wires the pager and the tabs, and tells the header which page is scrollable. On
 * each page change, TabPageChangeListener repeats that step and moves a marker icon to the
 * selected tab. A detail link opens PreStoreDetailActivity.
 */
package com.alveno.cs.Supermarket818.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.alveno.cs.R;
import com.alveno.cs.Supermarket818.a.SimpleFragmentPagerAdapter;
import com.alveno.cs.Supermarket818.fragment.PreStore818ChoujiangFragment;
import com.alveno.cs.Supermarket818.fragment.PreStore818GoodsFragment;
import com.alveno.cs.Supermarket818.fragment.PreStore818_CouponFragment;
import com.alveno.cs.Supermarket818.fragment.Prestore818_redPackageFragment;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.customview.HeaderViewPagerLayout;
import com.alveno.cs.customview.MyViewPager;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.personal.fragment.OnFragmentInteractionListener;

import java.util.ArrayList;

/**
 * 预存大放送
 */
public class PreStore818 extends BaseActivity implements View.OnClickListener, OnFragmentInteractionListener {
	/**
	 * Package-private because TabPageChangeListener reads it by index. Each page must implement
	 * HeaderViewPagerLayout.ScrollableContainer, or the header casts throw ClassCastException.
	 */
	ArrayList<Fragment> fragments = new ArrayList<>();
	private MyViewPager viewPager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_store818);
		// Both helpers call findViewById, so they must run after setContentView.
		initListener();
		initView();
	}
	@Override
	protected final void initListener() {
		findViewById(R.id.tv_detail).setOnClickListener(this);
	}
	static TextView getTabView(int position, SmartTabLayout tabLayout) {
		return (TextView) tabLayout.getTabAt(position).findViewById(R.id.tab_custom_prestore818);
	}
	void applyLocateDrawable(TextView textView) {
		Drawable locate = getResources().getDrawable(R.drawable.prestore818_locate);
		// setCompoundDrawables draws with the drawable's own bounds, which default to zero size,
		// so bounds are set from its minimum size first.
		locate.setBounds(0, 0, locate.getMinimumWidth(), locate.getMinimumHeight());
		textView.setCompoundDrawables(locate, null, null, null);
	}
	@Override
	protected void initView() {
		setTitle("预存大放送");
		PreStore818_CouponFragment cpFragment = PreStore818_CouponFragment.newInstance();
		Prestore818_redPackageFragment redFragment = Prestore818_redPackageFragment.newInstance();
		PreStore818ChoujiangFragment prestore818__choujiang = PreStore818ChoujiangFragment.newInstance();
		PreStore818GoodsFragment goodsFragment = PreStore818GoodsFragment.newInstance("", "");

		fragments.add(cpFragment);
		fragments.add(redFragment);
		fragments.add(prestore818__choujiang);
		fragments.add(goodsFragment);


		HeaderViewPagerLayout header = (HeaderViewPagerLayout) findViewById(R.id.scrollableLayout);
		SmartTabLayout  tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
		viewPager = (MyViewPager) findViewById(R.id.vp_winner);
		viewPager.setTouchIntercept(false);
		viewPager.setCanScroll(false);
		// Keeps up to two pages on each side of the current one alive, so starting on page 0
		// creates pages 0 to 2.
		viewPager.setOffscreenPageLimit(2);
		String[] titles = {"优惠券", "红包", "抽奖", "商品"};
		viewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
		tabLayout.setViewPager(viewPager);
		// 为了确保向上滚动时，listView能够正常的顶部悬停，需要主动告诉当前显示的界面，一定要复写
		header.setCurrentScrollableContainer((HeaderViewPagerLayout.ScrollableContainer) fragments.get(0));
		TabPageChangeListener tabPageChangeListener = new TabPageChangeListener(this, header, titles, tabLayout);
		viewPager.addOnPageChangeListener(tabPageChangeListener);
		tabLayout.setOnPageChangeListener(tabPageChangeListener);

		// The pager is already on page 0, so no page change is reported, and the first tab's
		// marker is applied directly below.
		viewPager.setCurrentItem(0);
		applyLocateDrawable(getTabView(0, tabLayout));
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.tv_detail:
				ActivityNavigator.turnToActivity(PreStore818.this, PreStoreDetailActivity.class, null);
				break;
		}
	}


	/**
	 * Needed because the fragments cast their host to this interface in onAttach; no interaction
	 * is handled.
	 */
	@Override
	public void onFragmentInteraction() {

	}


}
