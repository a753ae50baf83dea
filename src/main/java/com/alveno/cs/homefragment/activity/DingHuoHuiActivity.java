/*
 * Hosts a DHH_YouHuiFragment of type 1 and a DHHFragment of type 4 behind two tabs and swaps them
 * in ll_content through ActivityNavigator.changFragment, whose return value becomes
 * currentFragment. Taps on a tab's layout or on its radio button are sent by onClick into
 * onCheckedChanged, which switches the fragment, recolours both tab layouts and sets both buttons.
 * scrollTabView slides the tab bar out and back by animating its top margin, and the animating
 * flag blocks overlapping slides.
 */
package com.alveno.cs.homefragment.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.nineoldandroids.animation.ValueAnimator;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.fragment.BaseFragment;
import com.alveno.cs.homefragment.fragment.DHHFragment;
import com.alveno.cs.homefragment.fragment.DHH_YouHuiFragment;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.EventTracker;

/**
 * 订货会
 * 
 */
public class DingHuoHuiActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	RadioGroup tabGroup;
	DHH_YouHuiFragment youHuiFragment;
	DHHFragment dhhFragment;
	/**
	 * The fragment now shown; it is null until initView shows youHuiFragment.
	 */
	BaseFragment currentFragment;
	LinearLayout tab1Layout;
	LinearLayout tab2Layout;
	RadioButton tejiaButton;
	RadioButton manzengButton;

	@Override
	protected void onResume() {
		super.onResume();
		// Logs a DingHuoHui event each time the screen comes back to the foreground.
		EventTracker.getInstance().onEvent("DingHuoHui");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dinghuohui);
		initViews();
		initView();
	}

	@Override
	protected final void initViews() {
		tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
		tab1Layout = (LinearLayout) findViewById(R.id.ll_tab1);
		tab2Layout = (LinearLayout) findViewById(R.id.ll_tab2);
		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tejiaButton = (RadioButton) findViewById(R.id.rb_tejia);
		manzengButton = (RadioButton) findViewById(R.id.rb_manzeng);
		tejiaButton.setOnClickListener(this);
		manzengButton.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		setTitle("订货会");
		
		youHuiFragment = new DHH_YouHuiFragment();
		youHuiFragment.setType(1);
		dhhFragment = new DHHFragment();
		dhhFragment.setType(4);
		// The first swap starts from a null current fragment and shows the type-1 fragment.
		currentFragment = ActivityNavigator.changFragment(R.id.ll_content, currentFragment, youHuiFragment, getSupportFragmentManager().beginTransaction());
	}

	@Instrumented
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		VdsAgent.onCheckedChanged(this, group, checkedId);
		switch (checkedId) {
		case R.id.rb_tejia:
			EventTracker.getInstance().onEvent("DingHuoHui_teJia");
			currentFragment = ActivityNavigator.changFragment(R.id.ll_content, currentFragment, youHuiFragment, getSupportFragmentManager().beginTransaction());
			// The selected tab gets the darker #C72729 and the other gets #E72E2A; both buttons
			// are set by hand so that exactly one is checked.
			tab1Layout.setBackgroundColor(Color.parseColor("#C72729"));
			tab2Layout.setBackgroundColor(Color.parseColor("#E72E2A"));
			tejiaButton.setChecked(true);
			manzengButton.setChecked(false);
			break;
		case R.id.rb_manzeng:
			EventTracker.getInstance().onEvent("DingHuoHui_manZeng");
			currentFragment = ActivityNavigator.changFragment(R.id.ll_content, currentFragment, dhhFragment, getSupportFragmentManager().beginTransaction());
			tab1Layout.setBackgroundColor(Color.parseColor("#E72E2A"));
			tab2Layout.setBackgroundColor(Color.parseColor("#C72729"));
			tejiaButton.setChecked(false);
			manzengButton.setChecked(true);
			break;
		}
	}

	/**
	 * scrollTabView sets this flag and never resets it, so a further slide can start only after
	 * something else sets it back to false.
	 */
	boolean animating = false;

	/**
	 * Hides the bar only when it is fully shown (topMargin 0) and shows it only when it is fully
	 * hidden; for example, a 120 px bar slides from 0 to -120 over 300 ms. A call that finds any
	 * other margin, or finds a slide in progress, does nothing.
	 */
	public void scrollTabView(boolean show) {
		if (!show) {
			// tabGroup must sit in a RelativeLayout, or this cast throws ClassCastException.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabGroup.getLayoutParams();
			if (!animating && layoutParams.topMargin == 0) {
				animating = true;
				ValueAnimator valueAnimator = ValueAnimator.ofInt(0, -tabGroup.getHeight());
				valueAnimator.addUpdateListener(new DingHuoHuiHideAnimationListener(this));
				valueAnimator.setDuration(300);
				valueAnimator.start();
			}
		} else {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabGroup.getLayoutParams();
			if (!animating && layoutParams.topMargin == -tabGroup.getHeight()) {
				animating = true;
				ValueAnimator valueAnimator = ValueAnimator.ofInt(-tabGroup.getHeight(), 0);
				valueAnimator.addUpdateListener(new DingHuoHuiShowAnimationListener(this));
				valueAnimator.setDuration(300);
				valueAnimator.start();
			}
		}
	}
	
	@Instrumented
	@Override
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.ll_tab1:
		case R.id.rb_tejia:
			// Layout taps and button taps both go through onCheckedChanged, so the fragment swap
			// and the tab look are handled in one place.
			onCheckedChanged(tabGroup, R.id.rb_tejia);
			break;
		case R.id.ll_tab2:
		case R.id.rb_manzeng:
			onCheckedChanged(tabGroup, R.id.rb_manzeng);
			break;
		default:
			break;
		}
	}
	
}
