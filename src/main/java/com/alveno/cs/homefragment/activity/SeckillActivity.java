/*
 * Seckill screen that only inflates activity_seckill; findViews and initView are empty, so nothing
 * is bound or loaded here.
 */
package com.alveno.cs.homefragment.activity;

import android.os.Bundle;

import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;

/**
 * 秒杀页面
 */
public class SeckillActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seckill);
		initView();
	}
	
	@Override
	protected final void findViews() {
		
	}
	
	@Override
	protected void initView() {
		
	}
}
