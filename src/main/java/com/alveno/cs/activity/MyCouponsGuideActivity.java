/*
 * Shows the coupon guide layout and nothing more: bindViews and initView are empty, back finishes
 * the activity, and onDestroy calls removeActivityFromApplication with the class name before the
 * superclass runs.
 */
package com.alveno.cs.activity;

import android.os.Bundle;
import android.view.View;

import com.alveno.cs.R;

/**
 * <pre>     
 * @Description:优惠券引导界面
 */
public class MyCouponsGuideActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycouponse_guide);
		initView();

	}

	@Override
	protected final void bindViews() {
		
	}

	@Override
	protected void initView() {	
		
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		removeActivityFromApplication(MyCouponsGuideActivity.class.getName());
		super.onDestroy();
	}
}
