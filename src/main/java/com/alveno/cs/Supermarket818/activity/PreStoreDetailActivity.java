/*
 * Shows the static detail layout of the pre-store screen and sets its title. It registers no
 * listeners and loads no data.
 */
package com.alveno.cs.Supermarket818.activity;

import android.os.Bundle;

import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;

/**
 * 预存大放送 -- 详情
 */
public class PreStoreDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_store_detail);
		initView();
	}

	@Override
	protected final void initListener() {}

	@Override
	protected void initView() {
		setTitle("预存大放送");

	}

}
