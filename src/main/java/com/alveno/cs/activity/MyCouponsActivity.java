/*
 * Shows the user's coupons as two tabs, platform and store, each backed by a fragment in one
 * container, switched by hiding and showing instead of replacing. onCreate either creates both
 * fragments or, after recreation, looks them up by the tags in fragmentTags. bindViews wires the
 * radios, and initView shows the platform tab and adds the store fragment hidden. Radio-group
 * changes and direct taps both end in onCheckedChanged, which calls changFragment and keeps its
 * result in currentFragment. The title bar's right text opens the usage rules web page.
 */
package com.alveno.cs.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.fragment.BaseFragment;
import com.alveno.cs.h5.bean.WebBean;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.personal.fragment.MyPlatformFragment;
import com.alveno.cs.personal.fragment.MyStoreFragment;
import com.alveno.cs.util.EventTracker;

/**
 * <pre>     
 * @Description:优惠券主界面
 */
public class MyCouponsActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private RadioGroup couponsGroup;
	private RadioButton platformRadio, storeRadio;
	MyPlatformFragment platformFragment;
	MyStoreFragment storeFragment;
	FragmentManager fragmentManager;
	BaseFragment currentFragment;
	/**
	 * Tags used when adding, finding and saving the fragments; index 0 is the platform fragment
	 * and 1 the store fragment, matching the index argument of changFragment.
	 */
	String[] fragmentTags = new String[] { "platform", "store" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycouponse);
		if(savedInstanceState == null) {
			fragmentManager = getSupportFragmentManager();
			platformFragment = new MyPlatformFragment();
			storeFragment = new MyStoreFragment();
		}else {
			fragmentManager = getSupportFragmentManager();
			platformFragment = (MyPlatformFragment) fragmentManager.findFragmentByTag(fragmentTags[0]);
			storeFragment = (MyStoreFragment) fragmentManager.findFragmentByTag(fragmentTags[1]);
			getSupportFragmentManager().beginTransaction().hide(platformFragment).show(platformFragment).hide(storeFragment).commit();
		}
		bindViews();
		initView();

	}

	@Override
	protected final void bindViews() {
		couponsGroup = (RadioGroup) findViewById(R.id.rg_coupons);
		platformRadio = (RadioButton) findViewById(R.id.rb_pingtai_coupon);
		storeRadio = (RadioButton) findViewById(R.id.rb_shangpu_coupon);
		couponsGroup.setOnCheckedChangeListener(this);
		platformRadio.setOnClickListener(this);
		storeRadio.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		
		setTitle("我的优惠券");
		setRightText("使用规则").setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
		// currentFragment is still null here, so changFragment hides nothing and only adds or
		// shows the platform fragment; on first launch it is added under the tag "platform".
		currentFragment = changFragment(R.id.fragment_content, currentFragment, platformFragment, fragmentManager.beginTransaction(), 0);

		// The store fragment is added up front but hidden, so later tab switches only need to show
		// it; after recreation it is already added under its tag and this step is skipped.
		if(!storeFragment.isAdded()) {
			fragmentManager.beginTransaction().add(R.id.fragment_content, storeFragment, fragmentTags[1]).hide(storeFragment).commit();
		}
	}

	@Override
	@Instrumented
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		VdsAgent.onCheckedChanged(this, group, checkedId);
		// Both radios and their text colors are set explicitly, white for the chosen tab and grey
		// for the other, before the visible fragment is swapped; any other id changes nothing.
		switch (checkedId) {
		case R.id.rb_pingtai_coupon:
			platformRadio.setChecked(true);
			storeRadio.setChecked(false);
			platformRadio.setTextColor(getResources().getColor(R.color.white));
			storeRadio.setTextColor(getResources().getColor(R.color.c_666666));
			currentFragment = changFragment(R.id.fragment_content, currentFragment, platformFragment, fragmentManager.beginTransaction(), 0);
			
			break;
		case R.id.rb_shangpu_coupon:
			storeRadio.setChecked(true);
			platformRadio.setChecked(false);
			storeRadio.setTextColor(getResources().getColor(R.color.white));
			platformRadio.setTextColor(getResources().getColor(R.color.c_666666));
			currentFragment = changFragment(R.id.fragment_content, currentFragment, storeFragment, fragmentManager.beginTransaction(), 1);
			break;
		}

	}

	/**
	 * Hides from and shows to in the caller's transaction, adding to under fragmentTags[index] if
	 * the manager does not hold it yet. When from equals to, nothing is committed and nothing
	 * changes. commitAllowingStateLoss lets the switch go through even after state has been saved.
	 * Returns to so the caller can store it as currentFragment.
	 */
	public BaseFragment changFragment(int layoutId, BaseFragment from, BaseFragment to, FragmentTransaction transaction, int index) {
		if(from != to) {
			if(from != null) {
				if(from.isAdded()) {
					transaction.hide(from);
				}
			}
			if(to.isAdded()) {
				transaction.show(to);
			}else{
				transaction.add(layoutId, to, fragmentTags[index]);
				transaction.hide(to);
				transaction.show(to);
			}
			transaction.commitAllowingStateLoss();
		}
		
		return to;
	}
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		// A RadioGroup reports no change when the checked button is tapped again, so this handler
		// resets that tab's pager to page 0 and calls onCheckedChanged itself. When the tap does
		// change tabs, the second call finds from equal to to and changFragment does nothing.
		switch (v.getId()) {
		case R.id.rb_pingtai_coupon:
			if(platformFragment.viewPager != null) {
				platformFragment.viewPager.setCurrentItem(0);
			}
			onCheckedChanged(couponsGroup, R.id.rb_pingtai_coupon);
			break;
		case R.id.rb_shangpu_coupon:
			if(storeFragment.viewPager != null) {
				storeFragment.viewPager.setCurrentItem(0);
			}
			onCheckedChanged(couponsGroup, R.id.rb_shangpu_coupon);
			break;

		}
	}

	@Override
	public void rightClick(View v) {
		ActivityNavigator.turnToNormalWebActivity(context, new WebBean("", AppConstants.yuouHuiJianRuleUrl2));
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		if(platformFragment != null && platformFragment.isAdded()) {
			getSupportFragmentManager().putFragment(outState, fragmentTags[0], platformFragment);
		}
		
		if(storeFragment != null && storeFragment.isAdded()) {
			getSupportFragmentManager().putFragment(outState, fragmentTags[1], storeFragment);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		removeActivityFromApplication("com.alveno.cs.activity.MyCouponsActivity");
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.getInstance().onEvent("myCoupons");
	}
}
