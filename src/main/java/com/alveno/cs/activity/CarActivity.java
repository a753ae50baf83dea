/*
 * Shows the activity_car layout without binding or setting up any views, and in onDestroy removes
 * its class name from the application's activity record.
 */
package com.alveno.cs.activity;

import android.os.Bundle;

import com.alveno.cs.R;

/**
 * 购物车界面
 * 
 */

public class CarActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car);
		
		initView();
	}

	@Override
	protected final void bindViews() {
		
	}
	
	@Override
	protected void initView() {
		
	}
	
	@Override
	protected void onDestroy() {
		removeActivityFromApplication(CarActivity.class.getName());
		super.onDestroy();
	}
}
